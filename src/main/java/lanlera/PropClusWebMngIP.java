/*
 * Shows a modal dialog around a TabWizDefServerLan panel and routes its Ok, Cancel, Apply buttons
 * and the Escape key into that panel's callbacks. The panel is built and handed the Apply button
 * through openCB before any listener exists. Ok and Apply both ask applyBeforeCB first and call
 * applyCB only when it agrees. Every close path goes through cancel, where closeCB can veto
 * disposal.
 */
package lanlera;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import pelvenor.TabWizDefServerLan;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 *<p>
 * add the allow address Dialog.<br>
 *
 */
public class PropClusWebMngIP extends JDialog
{
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private JButton jButtonApply = new JButton();

    private CalnotiaHead clpHead;
    private TabWizDefServerLan lanPanel;
    /**
     * Set to true just before each applyCB call from Ok or Apply, and never cleared in this class.
     */
    private boolean selectedOk;


    public PropClusWebMngIP(Dialog parrent,CalnotiaHead head)
    {
        // Modal, so the parent dialog is blocked until this one is disposed.
        super(parrent,true);
        this.clpHead = head;

        // initComponent must run before initListener, because the Escape listener calls cancel,
        // which uses lanPanel.
        initComponent();
        initI18N();
        initListener();

    }

    /********************************************************************
     * Layout the component                                          <br>
     */
    private void initComponent()
    {
        //dialog
        this.setTitle(CalnotiaI18N.getLabel(clpHead.getI18N(),this.getClass().toString(),"title"));
        this.setLayout(new BorderLayout());

        //create button panel
        JPanel panel = new JPanel();
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.RIGHT);
        panel.setLayout(flowLayout);
        panel.add(jButtonOk);
        panel.add(jButtonCancel);
        panel.add(jButtonApply);

        //create lan panel
        lanPanel = new TabWizDefServerLan(5);
        lanPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

        this.add(lanPanel,BorderLayout.CENTER);
        this.add(panel,BorderLayout.SOUTH);

        // The Apply button is passed to the panel here; the last three arguments are null.
        lanPanel.openCB(jButtonApply,clpHead,null,null,null);

        this.getRootPane().setDefaultButton(jButtonOk);
        // Apply starts disabled; this class only disables it again after a successful apply, and
        // the panel holds the button reference from openCB.
        jButtonApply.setEnabled(false);

        // The preferred size comes from the cluster data's popup size, not from the packed layout.
        this.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));

    }

    /********************************************************************
     * add the listener         <br>
     */
    private void initListener()
    {
        //add escape key listener
        clpHead.addEscapeKeyListener((JPanel)this.getContentPane(),new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    // Escape takes the same route as Cancel, so the panel can still refuse the
                    // close.
                    cancel();
                }

            }

        });

        //ok・・
        jButtonOk.addActionListener(new ActionListener()
        {
                public void actionPerformed(ActionEvent e)
                {
                    jButtonOk_actionPerformed(e);
                }

        });

        //cancel・・
        jButtonCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonCancel_actionPerformed(e);
            }

        });
        //Apply・・
        jButtonApply.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonApply_actionPerformed(e);
            }

        });
    }

    /********************************************************************
     * initial I18N          <br>
     */
    private void initI18N()
    {
        ResourceBundle rb = clpHead.getI18N();

        CalnotiaI18N.setBundle(jButtonApply,rb,this.getClass().toString(),"jButtonApply");
        CalnotiaI18N.setBundle(jButtonCancel,rb,this.getClass().toString(),"jButtonCancel");
        CalnotiaI18N.setBundle(jButtonOk,rb,this.getClass().toString(),"jButtonOk");
    }

    /********************************************************************
     * close the dialog if the lan panel allows it          <br>
     */
    boolean cancel()
    {
        boolean ret = false;

        // closeCB decides whether the dialog may close; on false the dialog stays open and false
        // is returned to the caller.
        ret = lanPanel.closeCB();

        if(!ret)
        {
            return ret;
        }

        dispose();

        return ret;
    }

    /********************************************************************
     * click the Ok button          <br>
     */
    private void jButtonOk_actionPerformed(ActionEvent e)
    {
        // The wait cursor runs while the check and apply execute; the finally block interrupts it
        // on every exit from the try, including the early return and any exception.
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();

        try{

            //before check
            if(!lanPanel.applyBeforeCB())
            {
                // A rejected pre-check leaves the dialog open, but finally still stops the cursor
                // and cancel below is skipped.
                return;
            }

            selectedOk = true;
            lanPanel.applyCB();
        }
        finally
        {
            winCur.interrupt();
            winCur = null;
        }

        // Closing after a successful apply still goes through closeCB, so the panel may keep the
        // dialog open.
        this.cancel();
    }

    /********************************************************************
     * click the cancel button          <br>
     */
    private void jButtonCancel_actionPerformed(ActionEvent e)
    {
        this.cancel();
    }

    /********************************************************************
     * click the Apply button          <br>
     */
    private void jButtonApply_actionPerformed(ActionEvent e)
    {
        // Unlike Ok, this path stops the cursor by hand on each of its two exits and leaves the
        // dialog open.
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();

        //before check
        if(!lanPanel.applyBeforeCB())
        {
            winCur.interrupt();
            winCur = null;
            return;
        }

        selectedOk = true;
        lanPanel.applyCB();
        // The Apply button is disabled once the current edits have been applied.
        jButtonApply.setEnabled(false);

        winCur.interrupt();
        winCur = null;
    }

}
