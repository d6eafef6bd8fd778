/*
 * A modal dialog that hosts one "Mount" tab for editing tuning parameters of the named resource.
 * The constructor stores its arguments, jbInit builds the layout and hands the tab the Apply
 * button, and init applies localized texts and Escape handling. Ok, Apply, Cancel, Escape and
 * window closing each drive the tab through its callbacks: applyBeforeCB gates a change,
 * setCfgData writes it, dataReload or dataReset restore data in wizard mode, and closeCB ends the
 * tab. The wizard flag decides whether Ok writes data and whether listeners are removed on close
 * or in setTuningData.
 */
package tordenor;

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

public class PropMonResParamTurnMtw extends JDialog {

    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JButton jButtonOk = new JButton();
    private JButton jButtonCancel = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private Border border1;
    private JButton jButtonApply = new JButton();
    private TabMonResTuneMtwParam tabMount = null;
    private CalnotiaHead clpHead = null;
    private String resourceName = null;
    private String resourceType = null;
    /**
     * In wizard mode Ok and Apply skip setTuningData, tabReload and tabReset act only when this is
     * set, and the close paths leave preDispose to setTuningData.
     */
    private boolean wizard = false;
    /**
     * Set to true once applyBefore passes on Ok or Apply; nothing in this class resets it to
     * false.
     */
    private boolean selectedOK = false;

    /**
     * Chooses which tabs jbInit and init build; TAB_TYPE_NORMAL is the only case handled.
     */
    private int tabType;
    private final int TAB_TYPE_NORMAL = 0;


    public PropMonResParamTurnMtw(Dialog parent, CalnotiaHead head, String name,
                              String type, boolean wiz) throws HeadlessException {
        super(parent);
        wizard = wiz;
        clpHead = head;
        resourceName = name;
        resourceType = type;
        // Must be assigned before jbInit runs, because its switch reads tabType to create the tab.
        tabType = TAB_TYPE_NORMAL; 
        // An exception from jbInit or init is only printed, so the dialog can be left partly built
        // with tabMount still null.
        try {
            jbInit();
            init();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOK() {
        return selectedOK;
    }

    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
        getContentPane().setLayout(borderLayout1);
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
        jTabbedPane1.setBorder(border1);
        jTabbedPane1.setPreferredSize(new Dimension(495, 385));
        // Apply starts disabled; the tab receives this button through openCB below.
        jButtonApply.setEnabled(false);
        jButtonApply.setText("Apply(A)");
        jButtonApply.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonApply_actionPerformed(e);
            }
        });
        setModal(true);
        setResizable(false);
        setTitle("Disk resource turnig properties");
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        jPanel1.add(jButtonApply, null);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // Only the TAB_TYPE_NORMAL case creates tabMount; any other tabType leaves it null and
        // every later tab call is skipped.
        switch (tabType) {
            case TAB_TYPE_NORMAL: {
                tabMount = new TabMonResTuneMtwParam(wizard);
                jTabbedPane1.add(tabMount, "Mount");
                break;
            }
        }
        
        if (tabMount != null) {
            // Runs after the tab is added, passing the Apply button, the head, and the resource
            // name and type, with null as the last argument.
            tabMount.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
        }
    }

    private void init() {
        ResourceBundle rb = clpHead.getI18N();

        CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(), "jButtonApply");
        CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(),
                              "jButtonCancel");
        CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");

        switch (tabType) {
            case TAB_TYPE_NORMAL: {
                CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane1");
                break;
            }
        }

        // The title key is built from resourceType, so a type of "disk" looks up the key
        // "jDialogdisk".
        CalnotiaI18N.setBundle(this, rb, getClass().toString(),
                              "jDialog" + resourceType);

        getRootPane().setDefaultButton(jButtonOk);
        clpHead.addEscapeKeyListener((JPanel) getContentPane(), new
                                  KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    escapeKey_actionPerformed(e);
            }
        });
    }

    /**
     * Combines each tab's closeCB result with &=, so the result is false if any tab refuses; with
     * no tab it returns true.
     */
    boolean tabClose() {
        boolean ret = true;
        if (tabMount != null) {
            ret &= tabMount.closeCB();
        }

        return ret;
    }

    /**
     * Restores the tab's data only in wizard mode; the Cancel, Escape and window-closing paths
     * call it before tabClose.
     */
    void tabReload() {
        if (wizard) {
            if (tabMount != null) {
                tabMount.dataReload();
            }

            getRootPane().setDefaultButton(jButtonOk);
        }
    }

    void tabReset() {
        if (wizard) {
            if (tabMount != null) {
                tabMount.dataReset();
            }

            getRootPane().setDefaultButton(jButtonOk);
        }
    }

    /**
     * In wizard mode activation restores Ok as the default button; closing the window takes the
     * same steps as Cancel before the event reaches the superclass.
     */
    protected void processWindowEvent(WindowEvent e) {

        if (wizard && e.getID() == WindowEvent.WINDOW_ACTIVATED) {
            getRootPane().setDefaultButton(jButtonOk);
        }

        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            tabReload();
            tabClose();
            if (!wizard) {
                preDispose();
            }

            dispose();
        }
        super.processWindowEvent(e);
    }

    private void preDispose() {
        clpHead.LOG(8, getClass().
                 getName() + " :: " + "predispose");
        clpHead.removeAllListener((JPanel) getContentPane());
    }

    /**
     * A failed applyBefore returns early, and the finally block still stops the wait cursor while
     * the dialog stays open.
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        try {
            if (!applyBefore()) {
                return;
            }

            selectedOK = true;

            // Reset, then write (outside wizard mode), then close the tab, all while the wait
            // cursor runs.
            tabReset();
            if (!wizard) {
                setTuningData(resourceName, resourceType);
            }

            tabClose();

        } finally {
            winCur.interrupt();
            winCur = null;
        }

        // Listener removal and dispose run after the wait cursor is stopped.
        if (!wizard) {
            preDispose();
        }

        dispose();
    }

    boolean applyBefore() {

        boolean ret = true;

        if (tabMount != null) {
            ret &= tabMount.applyBeforeCB();
        }

        return ret;
    }

    void jButtonCancel_actionPerformed(ActionEvent e) {
        tabReload();
        tabClose();
        if (!wizard) {
            preDispose();
        }
        dispose();
    }

    /**
     * Unlike Ok, Apply keeps the dialog open; outside wizard mode it writes the data and disables
     * itself again.
     */
    void jButtonApply_actionPerformed(ActionEvent e) {
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();
        // There is no finally here, so the cursor is stopped separately on the early return and on
        // the normal exit.
        if (!applyBefore()) {
            winCur.interrupt();
            winCur = null;
            return;
        }
        selectedOK = true;
        if (!wizard) {
            setTuningData(resourceName, resourceType);
            jButtonApply.setEnabled(false);
        }
        winCur.interrupt();
        winCur = null;
    }

    void escapeKey_actionPerformed(KeyEvent e) {
        tabReload();
        tabClose();
        if (!wizard) {
            preDispose();
        }
        dispose();
    }

    /**
     * Writes the tab's data via setCfgData; in wizard mode it also calls preDispose, because every
     * close path skips preDispose when wizard is set.
     */
    public void setTuningData(String name, String type) {
        if (tabMount != null) {
            tabMount.setCfgData(name, type);
        }
        if (wizard) {
            preDispose();
        }
    }
}
