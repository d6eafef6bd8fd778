/*
 * Shows a modal dialog with a single check box that reflects an integer flag for the named group.
 * The constructor stores the flag and group name; init then localizes the labels, builds the title
 * from a localized pattern, and checks the box when the flag equals ON. OK writes the box state
 * back as 1 or 0 and sets selectedOK. Cancel and Escape clear selectedOK and leave the flag
 * unchanged. Callers read isOk and getSameserver after the modal dialog returns.
 */
package rendalia;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class PropGrpStartDependence extends JDialog {
    
    
    private JPanel jPanel1 = new JPanel();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private Border border1;
    private CalnotiaHead clpHead = null;
    
    private int sameServer = 0;
    private String grpName = null;

    
    private static final int ON = 1;
    private static final int OFF = 0;
    
    /**
     * Public, and read by isOk; it stays false unless OK was pressed.
     */
    public boolean selectedOK = false;
    GridLayout gridLayout2 = new GridLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    Border border4;
    JCheckBox jCheckBoxEndAfterEdit = new JCheckBox();
    Border border5;

    /**
     * dlgSameserver is the starting flag value and ingrpName fills the title. jbInit must build
     * the components before init localizes them, and exceptions from either are only printed.
     */
    public PropGrpStartDependence(
    		                        final Dialog parent
    		                      , final CalnotiaHead calnotiaHead
    		                      , final int dlgSameserver
    		                      , final String ingrpName) throws HeadlessException {
        super(parent);
        clpHead           = calnotiaHead;
        sameServer        = dlgSameserver;
        grpName           = ingrpName;
        
        try {
            jbInit();
            init();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(30,20,130,150);
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	jButtonOk_actionPerformed(e);
            }
        });
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	jButtonCancel_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);

        jPanel3.setLayout(gridLayout2);
        jPanel2.setBorder(border1);
        jPanel2.setLayout(borderLayout2);
        // Being modal makes showing the dialog block until one of the close handlers disposes it.
        setModal(true);
        gridLayout2.setColumns(2);

        jCheckBoxEndAfterEdit.setText("End After Edit(E)");

        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        getContentPane().add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jCheckBoxEndAfterEdit, null);

    }

    private void init()
    {
        ResourceBundle rb = clpHead.getI18N();
        
        CalnotiaI18N.setBundle(jButtonCancel,rb,this.getClass().toString(),"jButtonCancel");
        CalnotiaI18N.setBundle(jButtonOk,rb,this.getClass().toString(),"jButtonOk");
        CalnotiaI18N.setBundle(jCheckBoxEndAfterEdit,rb,this.getClass().toString(),"jCheckBoxEndAfterEdit");
        final String tmpStr = CalnotiaI18N.getLabel(rb,this.getClass().toString(),"jDialog"); 
        // The localized "jDialog" pattern is formatted with grpName as argument 0, so the title
        // names the group being edited.
        setTitle(MessageFormat.format(tmpStr,grpName));
        
        // Set default button
        getRootPane().setDefaultButton(jButtonOk);
        // add escape key
        clpHead.addEscapeKeyListener((JPanel)this.getContentPane(),new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    escapeKey_actionPerformed(e);
            }
        });
        
        // The box is checked only when sameServer equals 1. For example, a starting value of 2
        // shows an unchecked box, and pressing OK then turns it into 0.
        jCheckBoxEndAfterEdit.setSelected(ON == sameServer);
        jButtonOk.setEnabled(true);
    }
    
    /**
     * Only delegates to the default handling.
     */
    protected void processWindowEvent(final WindowEvent e)
    {
    	super.processWindowEvent(e);
    }
    
    /**
     * Removes the listeners registered through clpHead on the content pane, including the Escape
     * handler, before each close path calls dispose.
     */
    private void preDispose()
    {
        clpHead.removeAllListener((JPanel)this.getContentPane());
    }

    void jButtonOk_actionPerformed(final ActionEvent e) {
    	// Writes 1 or 0, the same values as ON and OFF, so a later dialog built from this value
    	// shows the same check state.
    	sameServer = (jCheckBoxEndAfterEdit.isSelected())?1:0;
    	selectedOK = true;
        preDispose();
        dispose();
    }
    
    void jButtonCancel_actionPerformed(final ActionEvent e) {
    	// Cleared explicitly so the outcome reads as cancelled even if this handler runs after OK
    	// was pressed.
    	selectedOK = false;
        preDispose();
        dispose();
    }
    
    void escapeKey_actionPerformed(final KeyEvent e) {
    	selectedOK = false;
        preDispose();
        dispose();
    }

    public boolean isOk()
    {
        return selectedOK;
    }
    
    /**
     * Returns the constructor's value unless OK was pressed, in which case it returns the box
     * state as 1 or 0.
     */
    public int getSameserver()
    {
        return sameServer;
    }
}
