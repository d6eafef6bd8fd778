/*
 * Modal dialog that wraps a single cluster-definition panel with Ok and Cancel buttons. Ok runs
 * the panel's applyBeforeCB check and then applyCB while a WinWaitCursor thread runs, refreshes
 * the menu and disposes the dialog. Cancel, Escape and the window close button all go through
 * cancel(), which disposes only when the panel's closeCB returns true. Before each dispose,
 * preDispose removes the listeners that were registered on the content pane.
 */
package calnotia;

import lanlera.TabClusInfo;

import java.awt.BorderLayout;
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
import javax.swing.border.Border;

/**
 * WizAddCluster
 */
public class WizAddCluster extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private JButton jButtonCancel = new JButton();
    private JButton jButtonOk = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel jPanel2 = new JPanel();
    private Border border1;
    private BorderLayout borderLayout1 = new BorderLayout();

    private TabClusInfo tabTarget = null;
    private CalnotiaHead clpHead = null;

    /**
     * WizAddCluster constructor
     * @param   parent  : Frame
     * @param   head    : CalnotiaHead
     * @throws HeadlessException
     */
    public WizAddCluster(Frame parent, CalnotiaHead head) throws HeadlessException {
        super(parent);
        clpHead = head;

        // The panel is built before jbInit because jbInit places it in the layout and hands it the
        // Ok button.
        tabTarget = new TabClusInfo(true, clpHead);

        try {
            jbInit();
            init();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * jbInit
     * @throws Exception  e
     */
    private void jbInit() throws Exception {
        // makeup
        border1 = BorderFactory.createEmptyBorder(5,5,5,5);
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        // Ok starts disabled. The same button is given to the panel through openCB at the end of
        // jbInit.
        jButtonOk.setEnabled(false);
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel2.setBorder(border1);
        // Preferred and minimum sizes come from the shared data object, so this dialog sizes
        // itself like the other popups that use getPopupSize.
        jPanel2.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
        setResizable(true);
        setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
        jPanel2.setLayout(borderLayout1);
	setModal(true);
        setTitle("Definition of a cluster");
        // addControl
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        jPanel2.add(tabTarget, java.awt.BorderLayout.CENTER);

// openCB runs only after the panel has been added to jPanel2. It receives the Ok button and null
// for the other three arguments.
tabTarget.openCB(jButtonOk, clpHead, null, null, null);
    }

    private void init() {
	ResourceBundle rb = clpHead.getI18N();
	// Bundle lookups are keyed by getClass().toString(), which is "class calnotia.WizAddCluster",
	// plus a per-component key.
	CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
	CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
	CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");


	// エンターキーでOKボタン押下 （明示的にデフォルトボタンを指定する。フォーカスがどこにあってもデフォルトボタンが押される）
	getRootPane().setDefaultButton(jButtonOk);
	// クラスタを追加する：パネルにリスナ登録
	clpHead.addEscapeKeyListener(
	    (JPanel)this.getContentPane(),
	    new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
		    // ESCキーピンチ！
		    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
		        escapeKey_actionPerformed(e);
		    }
		}
	    }
	);
    }

    /**
     * processWindowEvent
     * @param    e    WindowEvent
     */
    protected void processWindowEvent(WindowEvent e) {
        // When cancel() returns false, returning early skips the superclass handling. The dialog
        // then neither hides nor closes and stays open.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // cancel
            if (!cancel()) { return; }
        }
        super.processWindowEvent(e);
    }

    /**
     * cancel
     * @return   boolean
     */
    boolean cancel() {
        // The panel's closeCB decides whether closing may go ahead. On false nothing is disposed
        // and false is returned to processWindowEvent.
        boolean ret = tabTarget.closeCB();
        if (!ret) { return ret; }

        preDispose();
        dispose();

        return ret;
    }

    private void preDispose() {
	clpHead.removeAllListener((JPanel)this.getContentPane());
    }

    /**
     * jButtonOk_actionPerformed
     * @param    e    ActionEvent
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
        // The wait cursor runs on its own thread while the check and apply run here. The finally
        // block interrupts it on every exit, including the early return when applyBeforeCB fails;
        // in that case the dialog stays open.
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        try {
            // applyBefore
            if (!tabTarget.applyBeforeCB()) { return; }
            // apply
            tabTarget.applyCB();
        } finally {
            winCur.interrupt();
            winCur = null;
        }
	// Reached only after a successful apply. The menu is refreshed, then the content-pane
	// listeners are removed before the dialog is disposed.
	clpHead.getWinMenu().setWebMngGrpMenu();
	preDispose();
        dispose();
    }

    /**
     * jButtonCancel_actionPerformed
     * @param    e    ActionEvent
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
	//クローズ処理
        cancel();
    }

    /**
     * escapeKey_actionPerformed
     * @param    e    KeyEvent
     */
    void escapeKey_actionPerformed(KeyEvent e) {
	//クローズ処理
        cancel();
    }

}
