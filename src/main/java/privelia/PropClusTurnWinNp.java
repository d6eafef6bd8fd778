/*
 * Shows a modal tuning dialog whose settings live in tabs: a Ping tab always, and a Disk tab only
 * when clpHead.isWindowsServer() is true. Each tab is opened through openCB with the Apply button,
 * clpHead and the heartbeat timeout string. It is then checked through applyBeforeCB, saved
 * through applyCB and closed through closeCB. OK and Apply check every tab before saving; in
 * wizard mode nothing is saved here, and Apply does nothing. The dialog is disposed only when each
 * tab's closeCB returns true.
 */
package privelia;

import calnotia.CalnotiaHead;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class PropClusTurnWinNp extends JDialog
{
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private Border border1;
    private JButton jButtonApply = new JButton();
    private TabClusTuneWinNpPing tabPing = null;
    private TabClusTuneWinNpDisk tabDisk = null;
    private CalnotiaHead clpHead = null;
    /**
     * When true, OK only marks the dialog accepted and Apply returns at once; tab data is not
     * saved from this dialog.
     */
    private boolean wizard = false;
    private boolean selectedOk = false;
    /**
     * Heartbeat timeout held as a decimal string, for example 30 becomes "30". That string is the
     * form handed to each tab's openCB.
     */
    private String hbTimeout = null;

    public PropClusTurnWinNp(Dialog parent, CalnotiaHead head, boolean wiz, int intHbTimeout)
            throws HeadlessException
    {
        super(parent);
        clpHead = head;
        wizard = wiz;
        hbTimeout = Integer.toString(intHbTimeout);

        try
        {
            jbInit();
            init();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean isSelectedOK()
    {
        return selectedOk;
    }

    private void jbInit() throws Exception
    {
        border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
        getContentPane().setLayout(borderLayout1);
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonCancel_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jTabbedPane1.setBorder(border1);
        jTabbedPane1.setPreferredSize(new Dimension(495, 385));
        // Apply starts disabled. The button itself is passed to each tab's openCB, and
        // jButtonApply_actionPerformed disables it again after saving.
        jButtonApply.setEnabled(false);
        jButtonApply.setText("Apply(A)");
        jButtonApply.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonApply_actionPerformed(e);
            }
        });
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("NP Resolution tuning properties");
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        jPanel1.add(jButtonApply, null);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // Tabs are created inside jbInit, so wizard and hbTimeout must already be set before
        // jbInit runs, as the constructor does.
        tabPing = new TabClusTuneWinNpPing(wizard);
        jTabbedPane1.add(tabPing, "Ping");
        tabPing.openCB(jButtonApply, clpHead, hbTimeout, null, null);
        // The Disk tab exists only on a Windows server. Otherwise tabDisk stays null, which is why
        // later methods check it before use.
        if (clpHead.isWindowsServer())
        {
            tabDisk = new TabClusTuneWinNpDisk(wizard);
            jTabbedPane1.add(tabDisk, "Disk");
            tabDisk.openCB(jButtonApply, clpHead, hbTimeout, null, null);
        }
    }

    /**
     * Initialize
     */
    private void init()
    {
        ResourceBundle rb = clpHead.getI18N();
        calnotia.CalnotiaI18N.setBundle(
                this, rb, getClass().toString(), "jDialog");
        calnotia.CalnotiaI18N.setBundle(
                jButtonApply, rb, getClass().toString(), "jButtonApply");
        calnotia.CalnotiaI18N.setBundle(
                jButtonCancel, rb, getClass().toString(), "jButtonCancel");
        calnotia.CalnotiaI18N.setBundle(
                jButtonOk, rb, getClass().toString(), "jButtonOk");
        calnotia.CalnotiaI18N.setBundle(
                jTabbedPane1, rb, getClass().toString(), "jTabbedPane1");

        // Escキーが押されたときの処理を登録
        getRootPane().setDefaultButton(jButtonOk);
        clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    escapeKey_actionPerformed(e);
            }
        });

    }

    /**
     * 各タブを閉じ、すべて閉じられた場合のみ画面を破棄する
     */
    boolean cancel()
    {
        boolean ret = true;

        // The non-short-circuit &= still calls closeCB on every tab even after one returns false.
        // For example, Ping true and Disk false give ret false, so the dialog is not disposed.
        ret &= tabPing.closeCB();
        if (tabDisk != null)
        {
            ret &= tabDisk.closeCB();
        }
        if (ret == false)
            return ret;

        this.dispose();

        return ret;
    }

    /**
     * Overridden so we can exit when window is closed
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            // If a tab refuses to close, the event is not passed on to the superclass, so the
            // window stays open.
            if (!cancel()) return;
        }
        if (e.getID() == WindowEvent.WINDOW_OPENED)
        {
        }
        super.processWindowEvent(e);
    }

    /***
     *破棄前の解放処理部分
     */
    public void preDispose()
    {
        clpHead.removeAllListener((JPanel)getContentPane());
    }

    void jButtonOk_actionPerformed(ActionEvent e)
    {
        // When any tab fails its check, nothing happens, and selectedOk is not set either.
        if (!applyBefore())
            return;
        // The wait cursor is started before the tabs save and interrupted before cancel runs.
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();

        selectedOk = true;
        if (!wizard)
            setTuningData();

        winCur.interrupt();
        winCur = null;
        // selectedOk is already true at this point, even if cancel keeps the dialog open because a
        // tab's closeCB returned false.
        cancel();
    }

    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        cancel();
    }

    void jButtonApply_actionPerformed(ActionEvent e)
    {
        if (wizard)
            return;

        if (!applyBefore())
            return;
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        setTuningData();

        // Disabled only after a save; in wizard mode or after a failed check the method returns
        // before reaching this.
        jButtonApply.setEnabled(false);
        winCur.interrupt();
        winCur = null;
    }

    void escapeKey_actionPerformed(KeyEvent e)
    {
        cancel();
    }

    public void setTuningData()
    {
        tabPing.applyCB();
        if (tabDisk != null)
            tabDisk.applyCB();
    }


    /**
     * Checks tabs in order, Ping then Disk, and stops at the first false without asking later
     * tabs.
     */
    public boolean applyBefore()
    {
        if (!tabPing.applyBeforeCB())
            return false;
        if (tabDisk != null)
        {
            if (!tabDisk.applyBeforeCB())
                return false;
        }
        return true;
    }
}
