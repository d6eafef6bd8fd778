/*
 * Hosts the LAN and disk heartbeat tuning tabs in a modal dialog with OK, Cancel and Apply. Both
 * tabs receive the Apply button through openCB, and Apply and OK push their settings with applyCB.
 * In wizard mode nothing is applied here and the caller reads isSelectedOK instead. Closing by OK,
 * Cancel, Escape or the window goes through cancel, which asks each tab's closeCB and keeps the
 * dialog open if either refuses.
 */
package lanlera;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class PropClusHeartbeatTune extends JDialog
{
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private Border border1;
    private JButton jButtonApply = new JButton();
    private TabClusHeartbeatTuneDisk tabDisk = null;
    private TabClusHeartbeatTuneLan tabLan = null;
    private CalnotiaHead clpHead = null;

    /**
     * In wizard mode OK only records the choice and Apply does nothing; the disk tab also receives
     * this flag.
     */
    private boolean wizard = false;

    /**
     * Set by OK before closing is tried, so it stays true even if a closeCB then keeps the dialog
     * open.
     */
    private boolean selectedOk = false;

    public PropClusHeartbeatTune(Dialog parent,CalnotiaHead head,boolean wiz) throws HeadlessException 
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
    public boolean isSelectedOK(){
        return selectedOk;
    }

    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,5,0,5);
        getContentPane().setLayout(borderLayout1);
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
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(2);
        jTabbedPane1.setBorder(border1);
        jTabbedPane1.setPreferredSize(new Dimension(495, 385));
        jButtonApply.setEnabled(false);
        jButtonApply.setText("Apply(A)");
        jButtonApply.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                jButtonApply_actionPerformed(e);
            }
        });
        setModal(true);
        setResizable(false);
        setTitle("Heratbeat I/F tuning properties");
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        jPanel1.add(jButtonApply, null);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        
        // Both tabs are always built and opened here, so tabLan is set from this point on.
        tabLan = new TabClusHeartbeatTuneLan();
        jTabbedPane1.add(tabLan,"Lan");
        tabLan.openCB(jButtonApply,clpHead,null,null,null);
        
        tabDisk = new TabClusHeartbeatTuneDisk(wizard);
        jTabbedPane1.add(tabDisk,"Disk");
        tabDisk.openCB(jButtonApply,clpHead,null,null,null);

    }
    private void init()
    {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(this, rb, getClass().toString(),"jDialog");
        CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(),"jButtonApply");
        CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(),"jButtonCancel");
        CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(),"jButtonOk");
        CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(),"jTabbedPane1");	
        
        // Off Solaris only the pane loses the LAN tab; the field stays set, so closeCB and applyCB
        // still run on it.
        if (!clpHead.isSolaris()) 
            this.jTabbedPane1.remove(tabLan);
        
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
     * Disk is checked before LAN; the first false return stops there and leaves the dialog open
     * without disposing.
     */
    boolean cancel()
    {
        boolean ret = true;

        ret = tabDisk.closeCB();
        if (!ret)
            return ret;
        if (tabLan!=null) {
            ret = tabLan.closeCB();
            if (!ret)
                return ret;
        }
        
        dispose();
        return ret;
    }


    /**
     * 201 is WINDOW_CLOSING: if cancel refuses, the event is not passed on and the window stays.
     * 205 is WINDOW_ACTIVATED and moves focus to the disk tab.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if(e.getID() == 201)
            if (!cancel()) return;
        if(e.getID() == 205)
            tabDisk.setFocus();
        super.processWindowEvent(e);
    }

    public void preDispose()
    {
        clpHead.removeAllListener((JPanel)getContentPane());
    }    
    /**
     * The wait cursor covers only the applying step; cancel runs after it is stopped.
     */
    void jButtonOk_actionPerformed(ActionEvent e) 
    {
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        selectedOk = true;
        if (!wizard)
            setTuningData();
        winCur.interrupt();
        winCur = null;

        cancel();	 
    }

    void jButtonCancel_actionPerformed(ActionEvent e) 
    {
        cancel();	 
    }

    /**
     * Outside wizard mode, saves both tabs and then disables Apply.
     */
    void jButtonApply_actionPerformed(ActionEvent e) 
    {
        if (wizard)
            return;
        
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        setTuningData();	 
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
        tabDisk.applyCB();
        if (tabLan!=null)
            tabLan.applyCB();
    }
    
    
}
