/*
 * Shows a modal dialog that reports whether each of four passwords is set: operation and view, for
 * an "Applet" group and a "Mobile" group. Each password is read from the cluster configuration. A
 * field shows a fixed placeholder word when the stored value is non-empty and is blank otherwise,
 * so the stored text never reaches the field. Each Change button opens PropClusWebMngSettingChange
 * with flags that pick the group and the role. The fields are then re-read from configuration. The
 * mobile group is laid out only when clpHead is not standard. Ok, Escape and the window close
 * button all end in cancel, which removes the listeners registered through clpHead before
 * disposing.
 */
package lanlera;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class PropClusWebMngSetting extends JDialog
{
    private CalnotiaHead clpHead = null;
    /**
     * Not used by this dialog itself; it is passed unchanged to every PropClusWebMngSettingChange
     * opened from the Change buttons.
     */
    private boolean wizard = false;
    private boolean selectedOk = false;
    /**
     * The four paths below are the configuration keys read by showPassword; the two paths ending
     * in "m" are the mobile group.
     */
    private String  pathAdmPswd = "webmgr/security/adminpwd";
    private String  pathUsrPswd = "webmgr/security/userpwd";
    private String  pathAdmPswdm = "webmgr/security/mobile/adminpwd";
    private String  pathUsrPswdm = "webmgr/security/mobile/userpwd";
    /**
     * This word is written into a field when a password exists, standing in for the real value;
     * for example, a stored "abc" is shown as "password".
     */
    private String  keyPassword = "password";
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JButton jButtonOk = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private Border border1;
    private Border border9;
    private Border border9m;
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel3m = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    GridLayout gridLayout1m = new GridLayout();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel4m = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel5m = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel6m = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel7m = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel9m = new JPanel();
    Border border2;
    JLabel jLabelOper = new JLabel();
    JLabel jLabelRead = new JLabel();
    JLabel jLabelOperm = new JLabel();
    JLabel jLabelReadm = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout3m = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout4m = new BorderLayout();
    JPasswordField jPasswordField1 = new JPasswordField();
    JPasswordField jPasswordField2 = new JPasswordField();
    JPasswordField jPasswordField1m = new JPasswordField();
    JPasswordField jPasswordField2m = new JPasswordField();
    JButton jButtonOpe = new JButton();
    JButton jButtonView = new JButton();
    JButton jButtonOpem = new JButton();
    JButton jButtonViewm = new JButton();
    JPanel jPanel8 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout5m = new BorderLayout();
    private javax.swing.border.TitledBorder pcTitledBorder;
    private javax.swing.border.TitledBorder mobileTitledBorder;


    /**
     * super(parent) creates a non-modal dialog, but jbInit switches it to modal. Any exception
     * from jbInit or init is only printed, which leaves the dialog partly built.
     */
    public PropClusWebMngSetting(Dialog parent ,CalnotiaHead head,boolean wiz) throws HeadlessException
    {
        super(parent);

        clpHead =  head;
        wizard = wiz;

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

    /**
     * Reports selectedOk, which starts as false.
     */
    public boolean isSelectedOK()
    {
        return selectedOk;
    }

    private void jbInit() throws Exception
    {
        border9 = BorderFactory.createEmptyBorder(20,5,20,5);
        border9m = BorderFactory.createEmptyBorder(20,5,20,5);
        // One etched border is shared by both titled borders; only their titles differ.
        Border emptyBorder = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
        // The literal titles "Applet" and "Mobile" are replaced by the bundle text in init.
        pcTitledBorder = new TitledBorder(emptyBorder, "Applet");
        mobileTitledBorder = new TitledBorder(emptyBorder, "Mobile");
        border1 = BorderFactory.createEmptyBorder(5,5,0,5);
        border2 = BorderFactory.createEmptyBorder(0,10,0,10);
        this.getContentPane().setLayout(borderLayout1);
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                jButtonOk_actionPerformed(e);
            }
        });
        jPanel9.setLayout(new BorderLayout());
        jPanel9.setBorder(border9);
        jPanel9m.setBorder(border9m);
        jPanel9m.setLayout(new BorderLayout());
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("WebManager setting properties");
        gridLayout2.setColumns(1);
        // The row count must match the number of group panels added to jPanel2 below: one in the
        // standard case, two when the mobile group is added.
        if(clpHead.isStandard())
        {
            gridLayout2.setRows(1);
        }else{
            gridLayout2.setRows(2);
        }
        jPanel2.setLayout(gridLayout2);
        jPanel3.setLayout(gridLayout1);
        jPanel3m.setLayout(gridLayout1m);
        gridLayout1.setColumns(1);
        // Each group has three rows, top to bottom: operation, view, and the empty jPanel5 or
        // jPanel5m added last as spacing.
        gridLayout1.setRows(3);
        gridLayout1m.setColumns(1);
        gridLayout1m.setRows(3);
        jPanel7.setBorder(border1);
        jPanel7.setLayout(borderLayout3);
        jPanel7m.setBorder(border1);
        jPanel7m.setLayout(borderLayout3m);
        jLabelOper.setPreferredSize(new Dimension(170, 15));
        jLabelOper.setText("For Operation");
        jLabelRead.setPreferredSize(new Dimension(170, 15));
        jLabelRead.setText("For View");
        jLabelOperm.setPreferredSize(new Dimension(170, 15));
        jLabelOperm.setText("For Operation");
        jLabelReadm.setPreferredSize(new Dimension(170, 15));
        jLabelReadm.setText("For View");
        jPanel6.setBorder(border1);
        jPanel6.setLayout(borderLayout4);
        jPanel6m.setBorder(border1);
        jPanel6m.setLayout(borderLayout4m);
        jPasswordField1.setPreferredSize(new Dimension(72, 21));
        // The password fields are read-only; changes happen only through the Change dialogs. The
        // sample texts set here are overwritten by showPassword at the end of init.
        jPasswordField1.setEditable(false);
        jPasswordField1.setText("jPasswordField1");
        jPasswordField2.setPreferredSize(new Dimension(72, 21));
        jPasswordField2.setEditable(false);
        jPasswordField2.setText("jPasswordField2");
        jPasswordField1m.setPreferredSize(new Dimension(72, 21));
        jPasswordField1m.setEditable(false);
        jPasswordField1m.setText("jPasswordField1m");
        jPasswordField2m.setPreferredSize(new Dimension(72, 21));
        jPasswordField2m.setEditable(false);
        jPasswordField2m.setText("jPasswordField2m");
        jButtonOpe.setMaximumSize(new Dimension(90, 25));
        jButtonOpe.setMinimumSize(new Dimension(90, 25));
        jButtonOpe.setPreferredSize(new Dimension(90, 25));
        jButtonOpe.setText("Change");
        jButtonOpe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                jButtonOpe_actionPerformed(e);
            }
        });
        jButtonOpem.setMaximumSize(new Dimension(90, 25));
        jButtonOpem.setMinimumSize(new Dimension(90, 25));
        jButtonOpem.setPreferredSize(new Dimension(90, 25));
        jButtonOpem.setText("Change");
        jButtonOpem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                jButtonOpem_actionPerformed(e);
            }
        });
        jButtonView.setMaximumSize(new Dimension(90, 25));
        jButtonView.setMinimumSize(new Dimension(90, 25));
        jButtonView.setPreferredSize(new Dimension(90, 25));
        jButtonView.setText("Change");
        jButtonView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                jButtonView_actionPerformed(e);
            }
        });
        jButtonViewm.setMaximumSize(new Dimension(90, 25));
        jButtonViewm.setMinimumSize(new Dimension(90, 25));
        jButtonViewm.setPreferredSize(new Dimension(90, 25));
        jButtonViewm.setText("Change");
        jButtonViewm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                jButtonViewm_actionPerformed(e);
            }
        });
        // The height tracks the row count: 200 for the single Applet group, 385 when the Mobile
        // group is stacked under it.
        if(clpHead.isStandard())
        {
            jPanel8.setPreferredSize(new Dimension(495, 200));
        }else{
            jPanel8.setPreferredSize(new Dimension(495, 385));
        }
        jPanel8.setLayout(borderLayout5);
        jPanel8.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel3.setBorder(pcTitledBorder);
        // The mobile panels are always built and given their border, even when they are not added
        // to jPanel2.
        jPanel3m.setBorder(mobileTitledBorder);
        jPanel8.add(jPanel2, BorderLayout.CENTER);
        jPanel9.add(jPanel3,BorderLayout.NORTH);
        jPanel9m.add(jPanel3m,BorderLayout.NORTH);
        jPanel2.add(jPanel9);
        //mobile settings only for non-standard editions
        if(!clpHead.isStandard())
        {
            jPanel2.add(jPanel9m);
        }
        // Adding order fixes the grid position, so the operation row (jPanel7) comes before the
        // view row (jPanel6) and the spacer (jPanel5).
        jPanel3.add(jPanel7,null);
        jPanel3m.add(jPanel7m,null);
        jPanel7.add(jLabelOper, BorderLayout.WEST);
        jPanel7.add(jPasswordField1, BorderLayout.CENTER);
        jPanel7.add(jButtonOpe, BorderLayout.EAST);
        jPanel7m.add(jLabelOperm,BorderLayout.WEST);
        jPanel7m.add(jPasswordField1m,BorderLayout.CENTER);
        jPanel7m.add(jButtonOpem,BorderLayout.EAST);
        jPanel3.add(jPanel6,null);
        jPanel3m.add(jPanel6m,null);
        jPanel6.add(jLabelRead, BorderLayout.WEST);
        jPanel6.add(jPasswordField2, BorderLayout.CENTER);
        jPanel6.add(jButtonView, BorderLayout.EAST);
        jPanel6m.add(jLabelReadm,BorderLayout.WEST);
        jPanel6m.add(jPasswordField2m,BorderLayout.CENTER);
        jPanel6m.add(jButtonViewm,BorderLayout.EAST);
        jPanel3.add(jPanel5,null);
        jPanel3m.add(jPanel5m,null);
        this.getContentPane().add(jPanel8,BorderLayout.CENTER);

    }

    /********************************************************************
     * 初期化処理を行う                                          <br>
     */
    private void init()
    {
        //I18N
        ResourceBundle rb = clpHead.getI18N();
        // Bundle keys combine the class name with a per-component key. For the dialog itself, the
        // key is "jDialog".
        CalnotiaI18N.setBundle(this,rb,this.getClass().toString(),"jDialog");
        CalnotiaI18N.setBundle(jButtonOk,rb,this.getClass().toString(),"jButtonOk");
        CalnotiaI18N.setBundle(jLabelOper,rb,this.getClass().toString(),"jLabelOper");
        CalnotiaI18N.setBundle(jLabelRead,rb,this.getClass().toString(),"jLabelRead");
        CalnotiaI18N.setBundle(jLabelOperm,rb,this.getClass().toString(),"jLabelOperm");
        CalnotiaI18N.setBundle(jLabelReadm,rb,this.getClass().toString(),"jLabelReadm");
        CalnotiaI18N.setBundle(jButtonOpe,rb,this.getClass().toString(),"jButtonOpe");
        CalnotiaI18N.setBundle(jButtonView,rb,this.getClass().toString(),"jButtonView");
        CalnotiaI18N.setBundle(jButtonOpem,rb,this.getClass().toString(),"jButtonOpem");
        CalnotiaI18N.setBundle(jButtonViewm,rb,this.getClass().toString(),"jButtonViewm");
        CalnotiaI18N.setBundle(pcTitledBorder, rb,this.getClass().toString(),"pcTitledBorder");
        CalnotiaI18N.setBundle(mobileTitledBorder, rb, this.getClass().toString(), "mobileTitledBorder");

        this.getRootPane().setDefaultButton(jButtonOk);

        //ESCキーリスナ追加
        clpHead.addEscapeKeyListener((JPanel)this.getContentPane(),new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    escapeKey_actionPerformed(e);
                }

            }

        });

        // This fills the four fields from the configuration; it must come after jbInit has created
        // them.
        this.showPassword();
    }

    /**
     * Listeners are removed before dispose so clpHead drops its references to this content pane.
     * This method always returns false.
     */
    boolean cancel()
    {
        preDispose();
        dispose();

        return false;
    }

    @Override
    protected void processWindowEvent(WindowEvent e)
    {
        switch(e.getID())
        {
            // The close button goes through cancel like Ok and Escape do. The event still reaches
            // super afterwards.
            case WindowEvent.WINDOW_CLOSING:
                cancel();
                break;
        }

        super.processWindowEvent(e);
    }

    public void preDispose()
    {
        // The cast assumes the content pane is a JPanel, as it is for a default JDialog.
        clpHead.removeAllListener((JPanel)this.getContentPane());
    }

    void jButtonOk_actionPerformed(ActionEvent e)
    {
        cancel();
    }

    void escapeKey_actionPerformed(KeyEvent e)
    {
        cancel();
    }

    void jButtonOpe_actionPerformed(ActionEvent e)
    {
        // The fourth argument selects the operation (true) or view (false) password. The fifth
        // selects mobile (true) or applet (false). Here it is operation/applet, Opem is
        // operation/mobile, View is view/applet, and Viewm is view/mobile.
        PropClusWebMngSettingChange dlgTuning = new PropClusWebMngSettingChange(this, clpHead,wizard,true,false);
        clpHead.showDialog(this, dlgTuning);

        // The configuration is read again after showDialog returns, so a password set or cleared
        // in the change dialog shows here.
        this.showPassword();
    }

    void jButtonOpem_actionPerformed(ActionEvent e)
    {
        PropClusWebMngSettingChange dlgTuning = new PropClusWebMngSettingChange(this, clpHead,wizard,true,true);
        clpHead.showDialog(this, dlgTuning);

        this.showPassword();
    }

    void jButtonView_actionPerformed(ActionEvent e)
    {
        PropClusWebMngSettingChange dlgTuning = new PropClusWebMngSettingChange(this, clpHead,wizard,false,false);
        clpHead.showDialog(this, dlgTuning);

        this.showPassword();
    }

    void jButtonViewm_actionPerformed(ActionEvent e)
    {
        PropClusWebMngSettingChange dlgTuning = new PropClusWebMngSettingChange(this, clpHead,wizard,false,true);
        clpHead.showDialog(this, dlgTuning);

        this.showPassword();
    }

    /**
     * Each field follows one rule: a null or empty property gives an empty field, and any other
     * value gives keyPassword. For example, if userpwd is missing, jPasswordField2 is blank. If
     * adminpwd is non-empty, jPasswordField1 shows "password".
     */
    void showPassword()
    {
        // The same clus object is read for all four paths in one pass.
        CalnotiaCfgClus clus = clpHead.getCfgCluster();

        String strAdmPwd = null;
        String strUsrPwd = null;

        strAdmPwd = clus.getProperty(pathAdmPswd);
        strUsrPwd = clus.getProperty(pathUsrPswd);

        if(strAdmPwd==null || strAdmPwd.length() == 0){
            jPasswordField1.setText("");
        }else{
            jPasswordField1.setText(keyPassword);
        }

        if(strUsrPwd==null || strUsrPwd.length() == 0){
            jPasswordField2.setText("");
        }else{
            jPasswordField2.setText(keyPassword);
        }

        //mobile
        strAdmPwd = clus.getProperty(pathAdmPswdm);
        strUsrPwd = clus.getProperty(pathUsrPswdm);

        if(strAdmPwd==null || strAdmPwd.length() == 0){
        	jPasswordField1m.setText("");
        }else{
        	jPasswordField1m.setText(keyPassword);
        }

        if(strUsrPwd==null || strUsrPwd.length() == 0){
            jPasswordField2m.setText("");
        }else{
            jPasswordField2m.setText(keyPassword);
        }

    }
}
