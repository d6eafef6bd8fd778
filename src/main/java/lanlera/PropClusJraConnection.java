/*
 * Wraps a single connection-parameter panel in a modal dialog with OK, Cancel and Apply, taking
 * its texts from a separate JRA resource bundle. OK and Apply first run the panel's applyBeforeCB
 * check and save with applyCB only if it passes. OK then closes through cancel, which disposes
 * only when the panel's closeCB agrees. The wizard flag is only passed on to the panel, so OK and
 * Apply save in both modes.
 */
package lanlera;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class PropClusJraConnection extends JDialog
{
    /**
     * Bundle name passed to getI18N, so this dialog's keys are looked up in that bundle rather
     * than the default one.
     */
    private static final String RES_JRA = "calnotia.resource.calnotia_jra";
    private BorderLayout borderLayout1 = new BorderLayout();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private JButton jButtonApply = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel jPanelSetting = new JPanel();
    private JPanel jPanelOperation = new JPanel();
    private TabClusJraConnectionParam propParam = null;

    private CalnotiaHead clpHead = null;
    private boolean wizard = false;

    public PropClusJraConnection(Dialog parent,CalnotiaHead head,boolean wiz) throws HeadlessException 
    {
        super(parent);
        clpHead = head;
        wizard = wiz;
        try {
            jbInit();
            init();
        } catch(Exception e) {
            e.printStackTrace();
        }
        
    }


    private void jbInit() throws Exception {
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonOk_actionPerformed(e);
            }
        });
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonCancel_actionPerformed(e);
            }
        });
        jButtonApply.setEnabled(false);
        jButtonApply.setText("Apply(A)");
        jButtonApply.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {    jButtonApply_actionPerformed(e);
            }
        });
        jPanelOperation.setLayout(flowLayout1);
        flowLayout1.setAlignment(2);
        jPanelOperation.add(jButtonOk, null);
        jPanelOperation.add(jButtonCancel, null);
        jPanelOperation.add(jButtonApply, null);
        propParam = new TabClusJraConnectionParam(wizard);
        jPanelSetting.add(propParam);
        // The panel is opened with the Apply button before the dialog is laid out and its texts
        // are registered.
        propParam.openCB(jButtonApply,clpHead,null,null,null);	
        getContentPane().setLayout(borderLayout1);
        setModal(true);
        setResizable(false);
       	setTitle("");
 	getContentPane().add(jPanelSetting, BorderLayout.NORTH);
        getContentPane().add(jPanelOperation, BorderLayout.SOUTH);
    }
    private void init()
    {
        ResourceBundle rb = clpHead.getI18N(RES_JRA);
        CalnotiaI18N.setBundle(this, rb, getClass().toString(),"jDialog");
        CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(),"jButtonApply");
        CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(),"jButtonCancel");
        CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(),"jButtonOk");

        getRootPane().setDefaultButton(jButtonOk);
        clpHead.addEscapeKeyListener((JPanel)getContentPane(),
                                     new KeyAdapter()
            {

                public void keyPressed(KeyEvent e)
                {
                    if(e.getKeyCode() == 27)
                        escapeKey_actionPerformed(e);
                }
            });
        
    }
    /**
     * Returns false and keeps the dialog open when closeCB refuses; disposes only when it returns
     * true.
     */
    private boolean cancel()
    {
        boolean ret = false;

        ret = propParam.closeCB();
        if (!ret)
            return ret;
        
         
        dispose();
        return ret;
    }
    /**
     * 201 is WindowEvent.WINDOW_CLOSING; when cancel refuses, super is not called and the window
     * stays open.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if(e.getID() == 201)
            if (!cancel()) return;
        super.processWindowEvent(e);
    }
    public void preDispose()
    {
        clpHead.LOG(8,this.getClass().getName()+" :: "+("predispose"));
        clpHead.removeAllListener((JPanel)getContentPane());
    }    
    /**
     * If applyBefore fails, the method returns inside try, so finally still stops the wait cursor
     * but cancel is skipped and the dialog stays open.
     */
    private void jButtonOk_actionPerformed(ActionEvent e) 
    {
        WinWaitCursor winCur = new WinWaitCursor(this);

        winCur.start();
        try {
            if (!applyBefore())
                return;
            
            saveData();
        } finally {
            winCur.interrupt();
            winCur = null;
        }
        cancel();	 
    }
    /**
     * Combines checks with &=, so the result is true only if every check passes; with no panel it
     * is true.
     */
    private boolean applyBefore() 
    {
        boolean ret = true;
        
        if (propParam != null) {
            ret &= propParam.applyBeforeCB();
        }

        return ret;
    }
    private void jButtonCancel_actionPerformed(ActionEvent e) 
    {
        cancel();	 
    }	

    /**
     * Apply is disabled only after a passing check and a save; after a failed check it stays
     * enabled.
     */
    private void jButtonApply_actionPerformed(ActionEvent e) 
    {
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        if (applyBefore()) {
            saveData();
            jButtonApply.setEnabled(false);
        }
        winCur.interrupt();
        winCur = null;
        
    }
    private void escapeKey_actionPerformed(KeyEvent e) 
    {
        cancel();	 
    }	
    /**
     * Does nothing when propParam is null.
     */
    private void saveData()
    {
        if (propParam != null) 
            propParam.applyCB();
    }    
   
}
