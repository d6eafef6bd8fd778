/*
 * A modal Swing dialog lets the user name a script resource and manage its files through an
 * embedded script panel, while keeping the shared simpleAppResNames set consistent. The
 * constructor takes the name from a passed-in interface or generates one, then builds the layout
 * and loads localized labels. Leaving the name field after a rename copies files from the old
 * update folder into the new one. OK checks the name's format and uniqueness, passes it to the
 * panel and adds it to the set; Cancel, Escape and window closing restore the original name only
 * in edit mode. Both exits delete update folders whose names are not existing resources, and the
 * path getters build work, update and original script directories from the current name.
 */
package ixtatec;

import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Implements the same interface it can receive in its constructor, so the name and script table of
 * one dialog can seed a later dialog that edits them.
 */
public class PropWizDefWinScriptSimple extends JDialog implements InterfaceWinScriptSimple {
    private JButton jButtonCancel = new JButton();
    private JButton jButtonOk = new JButton();
    private JTextField jTextFieldRName = new JTextField();
    private JLabel jLabelRName = new JLabel();
    private PropResDetailWinscriptPanelSimple scriptPanel = null;
    private Border btnPanelBorder;
    private PropDialogMessageSimple tabWizMessage = null;

    private CalnotiaHead clpHead = null;
    private String groupName = "";
    private String resName = "";
    /**
     * Name held at construction in the edit case; Cancel adds it back to simpleAppResNames when
     * isEdit is true, and it stays empty for a new resource.
     */
    private String origResName = "";
    private String resType = "script";
    /**
     * Selects the panel constructor that takes an existing script table; when true,
     * interfaceScript must be non-null because jbInit calls interfaceScript.getScriptTable().
     */
    private boolean isEdit = false;

    private boolean isOK = false;

    private InterfaceWinScriptSimple interfaceScript;
    /**
     * Always ends with a separator, so the path builders below append folder names directly.
     */
    private String pathWorkRoot = "";

    public PropWizDefWinScriptSimple(Dialog parent,CalnotiaHead head,String groupName
                ,InterfaceWinScriptSimple interfaceScript,Boolean edit) {
        super(parent);
        clpHead = head;
        pathWorkRoot = clpHead.getClpSystem().getDirWorkPath() + File.separator;
        this.groupName = groupName;
        if (interfaceScript != null) {
            this.interfaceScript = interfaceScript;
            resName = interfaceScript.getResourceName();
            origResName = resName;
            // While the dialog is open, the shared set no longer lists the current name; OK adds
            // back the possibly new name, and Cancel in edit mode adds back the original. An empty
            // name is never removed.
            if (!resName.equals("")) {
                clpHead.simpleAppResNames.remove(resName);
            }
        } else {
            resName = CommonSimple.autoGenResName(clpHead,"script");
        }
        // Must be set before jbInit, which reads isEdit to choose how to build the script panel.
        this.isEdit = edit;
        // Any exception while building is printed and then ignored, so the dialog may be shown
        // partly built.
        try {
            jbInit();
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-reads the field because init installs a new document before setting the text, so
        // resName matches what the field actually holds.
        resName = jTextFieldRName.getText().trim();
    }

    public void jbInit() {
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Application Set");
        this.getContentPane().setPreferredSize(new Dimension(495, 480));
        this.getContentPane().setLayout(new BorderLayout());

        jLabelRName.setText("resource name");
        jLabelRName.setPreferredSize(new Dimension(128, 17));
        jLabelRName.setLabelFor(jTextFieldRName);

        // Focus loss is where a rename takes effect on disk.
        jTextFieldRName.addFocusListener(new FocusAdapter() {
                            public void focusLost(FocusEvent e) {
                                jTextFieldRName_focusLost(e);
                            }
                        });
        // Each caret move re-evaluates whether OK may be enabled.
        jTextFieldRName.addCaretListener(new CaretListener() {
                            public void caretUpdate(CaretEvent e) {
                                jTextFieldRName_caretUpdate(e);
                            }
                        });
        JPanel resNamePanel = new JPanel(new BorderLayout());
        Border resBorder = BorderFactory.createEmptyBorder(15, 10, 10, 10);
        resNamePanel.setBorder(resBorder);
        resNamePanel.add(jLabelRName, BorderLayout.WEST);
        resNamePanel.add(jTextFieldRName, BorderLayout.CENTER);

        if (isEdit) {
            scriptPanel = new PropResDetailWinscriptPanelSimple(
                    groupName, clpHead, resName, resType, this,interfaceScript.getScriptTable());
        } else {
            scriptPanel = new PropResDetailWinscriptPanelSimple(
                        groupName, clpHead, resName, resType, this);
        }
        tabWizMessage = new PropDialogMessageSimple(clpHead);

        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.add(resNamePanel, BorderLayout.NORTH);
        centerPanel.add(scriptPanel, BorderLayout.CENTER);
        centerPanel.add(tabWizMessage, BorderLayout.SOUTH);

        JPanel buttonPanel = new JPanel();
        btnPanelBorder = BorderFactory.createEmptyBorder(5, 10, 5, 20);
        buttonPanel.setBorder(btnPanelBorder);
        FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT);
        buttonPanel.setLayout(flowLayout);
        jButtonOk.setText("OK");
        jButtonOk.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                jButtonOK_actionPerformed(e);
                            }
                        });
        buttonPanel.add(jButtonOk);

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                exit_ActionPerformed(e);
                            }
                        });
        buttonPanel.add(jButtonCancel);

        this.getContentPane().add(centerPanel, BorderLayout.CENTER);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Escape anywhere in the content panel takes the Cancel path; preDispose removes this
        // listener again.
        clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter() {
                            public void keyPressed(KeyEvent e) {
                                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                                    exit_ActionPerformed(e);
                            }
                        });
    }

    /**Overridden so we can exit when window is closed*/
    protected void processWindowEvent(WindowEvent e) {
        // Closing the window runs the Cancel path; super.processWindowEvent is not called, so the
        // dialog closes only if that path disposes it.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            exit_ActionPerformed(e);
    }

    public void init() {
        ResourceBundle rb = clpHead.getI18N("calnotia.resource.calnotia_simple");
        CalnotiaI18N.setBundle(jLabelRName, rb, this.getClass().toString(), "jLabelRName");
        CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
        CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
        CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
        tabWizMessage.setMessage("PropWizDefWinScriptSimple");
        // The format document is installed before setText, so the initial name also passes through
        // it.
        jTextFieldRName.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtName, 31));

        jTextFieldRName.setText(resName);

        // OK starts disabled when the initial name is blank.
        jButtonOk.setEnabled(checkInputData());
        this.getRootPane().setDefaultButton(jButtonOk);
    }

    public void jTextFieldRName_focusLost(FocusEvent e) {
        jTextFieldRName.setText(jTextFieldRName.getText().trim());
        String newResName = jTextFieldRName.getText().trim();

        if (!resName.equals(newResName)) {
            String oldEditPath = pathWorkRoot + "update" + File.separator + groupName + File.separator + resName;
            String newEditPath = pathWorkRoot + "update" + File.separator + groupName + File.separator + newResName;
            new File(oldEditPath).mkdirs();
            new File(newEditPath).mkdirs();
            File[] oldFileArr = new File(oldEditPath).listFiles();
            for (int i = 0; i < oldFileArr.length; i++) {
                CalnotiaFile.fileCopy(oldFileArr[i].getAbsolutePath(),newEditPath+File.separator+oldFileArr[i].getName());
            }
            clpHead.LOG(4, "PropWizDefWinScriptSimple edit file old to new copy completed ");
        }
    }

    /**
     * Reacts only while the field has focus, so text set in code does not toggle the button; init
     * sets the button state itself.
     */
    public void jTextFieldRName_caretUpdate(CaretEvent e) {
        if (!jTextFieldRName.isFocusOwner())
            return;
        jButtonOk.setEnabled(checkInputData());
    }

    /**
     * OK does nothing while a script file is being edited. Otherwise it rejects a badly formatted
     * name with message 18 and an existing resource name with message 8, returning focus to the
     * field. Only then does it commit the name.
     */
    public void jButtonOK_actionPerformed(ActionEvent e) {
        if (isScriptFileEditing())
            return;

        String newName = jTextFieldRName.getText().trim();
        if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtName, newName)) {
            WinMsgBox.showDialog(clpHead,this,this.getTitle()
                    ,CalnotiaHead.getLabelForMsg(jLabelRName.getText()),18);
            jTextFieldRName.requestFocusInWindow();
            return;
        }
        if (CommonSimple.isExistRes(clpHead,newName)) {
            WinMsgBox.showDialog(clpHead,this
                ,this.getTitle(),8);
            jTextFieldRName.requestFocusInWindow();
            return;
        }
        resName = newName;
        // The panel receives the final name before that name is added to simpleAppResNames.
        scriptPanel.scriptFilesOption(resName,null,false);
        clpHead.simpleAppResNames.add(resName);
        isOK = true;
        // Cleanup runs after the name has been added to the set, so it sees the final state of
        // resource names.
        preDispose();
        this.dispose();
    }

    /**
     * A new resource's generated name is never added to the set on Cancel; only edit mode restores
     * the original name.
     */
    private void exit_ActionPerformed(Object event) {
        if (isScriptFileEditing())
            return;
        isOK = false;
        if (isEdit) {
            clpHead.simpleAppResNames.add(origResName);
        }
        preDispose();
        this.dispose();
    }

    /**
     * No selected file counts as not editing. A selected file that is being edited shows message
     * 5501 and blocks the exit.
     */
    private boolean isScriptFileEditing() {
        String selName = scriptPanel.getSelectFileName();
        if (selName == null || selName.length() == 0)
            return false;
        if (scriptPanel.isFileEditing(selName)) {
            WinMsgBox.showDialog(clpHead,scriptPanel,
                    clpHead.getTabTitle(true, scriptPanel),5501);
            return true;
        }
        return false;
    }
    /**
     * Only checks for a non-blank name; format and uniqueness are checked on OK.
     */
    private boolean checkInputData() {
        if (jTextFieldRName.getText() == null || jTextFieldRName.getText().trim().length() == 0)
            return false;
        return true;
    }
    public boolean isOK() {
        return isOK;
    }
    public String getResourceName() {
        // Overwrites resName from the field, so calling this also changes the name that the path
        // getters use afterwards.
        resName = jTextFieldRName.getText().trim();
        return resName;
    }

    /**
     * Both exit paths call this before dispose, so the folder cleanup and listener removal happen
     * exactly once per close.
     */
    private void preDispose() {
        //clear edit folder
        clearUnuseEditFolder();
        //clear escape key listener
        clpHead.removeAllListener((JPanel)this.getContentPane());
    }

    /**
     * Lists update/<group> and removes each entry whose name CommonSimple.isExistRes does not
     * report as an existing resource, such as the folder left after a rename. If the folder is
     * missing, listFiles returns null and an empty list is passed.
     */
    private void clearUnuseEditFolder() {
        String editPath = pathWorkRoot + "update" + File.separator + groupName;
        File editFile = new File(editPath);
        ArrayList<String> removeFiles = new ArrayList<String>();
        if (null != editFile) {
            File[] fileList = editFile.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    if (!CommonSimple.isExistRes(clpHead,fileList[i].getName()))
                        removeFiles.add(fileList[i].getAbsolutePath());
                }
            }
        }
        CommonSimple.removeFiles(clpHead, removeFiles);
        clpHead.LOG(4, "PropWizDefWinScriptSimple remove editPath completed");
    }

    /**
     * Uses resName at call time, giving <current file dir>/scripts/<group>/<resName>.
     */
    public String getPathScrOrig(){
        String pathFdRoot = clpHead.getClpSystem().getDirCurrFile() + File.separator;
        String pathScrOrig = pathFdRoot + "scripts"+File.separator+groupName+File.separator+resName;
        clpHead.LOG(4, "PropWizDefWinScriptSimple pathScrOrig"+pathScrOrig);
        return pathScrOrig;
    }
    /**
     * Builds <work root>/work/scripts/<group>/<resName> from the current resName.
     */
    public String getPathWork(){
        String scrViewPath = pathWorkRoot + "work";
        String scrWorkPath = scrViewPath + File.separator + "scripts" + File.separator +groupName + File.separator+resName;
        clpHead.LOG(4, "PropWizDefWinScriptSimple scrWorkPath"+scrWorkPath);
        return scrWorkPath;
    }
    /**
     * Same folder layout that the rename copy and clearUnuseEditFolder use: <work
     * root>/update/<group>/<resName>.
     */
    public String getPathEdit(){
        String scrEditPath = pathWorkRoot + "update" + File.separator + groupName+File.separator+resName;
        clpHead.LOG(4, "PropWizDefWinScriptSimple scrEditPath"+scrEditPath);
        return scrEditPath;
    }
    public JTable getScriptTable(){
        return scriptPanel.getjTable1();
    }
    /**
     * Returns the root of the whole update tree, not a single resource's folder.
     */
    public String getRemovePathEdit(){
        String scrRemEditPath = pathWorkRoot + "update";
        clpHead.LOG(4, "PropWizDefWinScriptSimple scrRemEditPath"+scrRemEditPath);
        return scrRemEditPath;
    }
    /**
     * Returns the root of the whole work tree, covering every group and resource.
     */
    public String getRemovePathWork(){
        String scrRemWorkPath = pathWorkRoot + "work";
        clpHead.LOG(4, "PropWizDefWinScriptSimple RemovePathWork"+scrRemWorkPath);
        return scrRemWorkPath;
    }
}
