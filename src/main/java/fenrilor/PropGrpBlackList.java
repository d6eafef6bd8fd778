/*
 * Modal dialog that shows one blacklist editing panel in a tab, with OK, Cancel and Apply buttons.
 * Outside wizard mode, OK and Apply write the panel's blacklist through CalnotiaCfgMonRes and the
 * selected monitor types to the group property at LIST_TYPE_PATH. In wizard mode, the selected
 * types go into the caller's StringBuilder and OK sets a flag in the caller's map, leaving the
 * configuration writes to createMonType and saveBlackListForData. Closing the window or pressing
 * Escape goes through cancel, which disposes the dialog and leaves isOk false. The constructor
 * builds the components before applying localized labels to them.
 */
package fenrilor;

import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Dialog for editing a group's blacklist.
 */
public class PropGrpBlackList extends JDialog
{
    /**
     * Group property path that holds the selected monitor types as one comma-joined string.
     */
    static final String LIST_TYPE_PATH = "autonomic/functype/blacklist/target";
    
    /**
     * Key in wizMonTypeOperateFlag. Only OK in wizard mode sets it, and createMonType writes
     * nothing while it maps to null.
     */
    static final String OPERATE_FLAG = "OperateFlag";
    
    private CalnotiaHead      clpHead;

    private String           grpName = null;
    private boolean          wizard;
    JTabbedPane              tabbedPane = new JTabbedPane();
    private BorderLayout borderLayout1 = new BorderLayout();
    private PropGrpBlackListEditParam blackListPanel = null;
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JButton applyButton = new JButton();
    
    // wizard monitor type
    private final StringBuilder wizTempMonType;
    /**
     * Caller-owned map that is shared with the panel. wizTempMonType is also caller-owned and is
     * changed in place, so the caller sees the new selection without a return value.
     */
    private final Map<String, Boolean> wizMonTypeOperateFlag;
    /**
     * Starts as the caller's map and seeds the panel. A wizard OK replaces it with the panel's
     * map, which getBlackListMap then returns.
     */
    private TreeMap<Integer, String> blackMap;
    
    
    /**
     * Creates the blacklist dialog.
     */
    public PropGrpBlackList(Dialog parent, CalnotiaHead head, boolean isWizard,
            String grpName,TreeMap<Integer, String> blackMap, 
            StringBuilder wizTempMonType,Map<String, Boolean> wizMonTypeOperateFlag) {
        super(parent, true);
        clpHead = head;
        this.grpName = grpName;
        wizard = isWizard;
        this.blackMap = blackMap;
        this.wizTempMonType = wizTempMonType;
        this.wizMonTypeOperateFlag=wizMonTypeOperateFlag;
        
        // Build errors are only printed, so the dialog can still be shown with some components
        // missing or unlabelled.
        try {
            jbInit();
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog components.
     */
    private void jbInit() throws Exception {
        //dialog dimensions
        getContentPane().setPreferredSize(new Dimension(495, 480));
        setLayout(borderLayout1);
        JPanel buttonPanel = new JPanel();
        FlowLayout flowLayout = new FlowLayout();

        buttonPanel.setLayout(flowLayout);
        flowLayout.setAlignment(FlowLayout.RIGHT);

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPreformed(e);
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPreformed(e);
            }
        });
        applyButton.setText("Apply");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyButton_actionPreformed(e);
            }
        });
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(applyButton);

        // The panel gets a String snapshot of wizTempMonType, so later edits to the builder do not
        // reach it. Apply starts disabled and the panel receives the button itself.
        blackListPanel = new PropGrpBlackListEditParam(clpHead, wizard, grpName, applyButton,blackMap,wizTempMonType.toString(),wizMonTypeOperateFlag);
        applyButton.setEnabled(false);
        tabbedPane.add(blackListPanel, "blackList");

        add(tabbedPane, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
        //Set default action button
        getRootPane().setDefaultButton(okButton);
        setResizable(false);
        //Register ESC key listener
        clpHead.addEscapeKeyListener((JPanel) getContentPane(), new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    cancelButton_actionPreformed(e);
            }
        });
    }
    
  // Overridden so we can exit when window is closed.
    @Override
    protected void processWindowEvent(WindowEvent e) {
      // The superclass runs first so normal window handling still happens. A close request is then
      // treated exactly like Cancel.
      super.processWindowEvent(e);
      if (e.getID() == WindowEvent.WINDOW_CLOSING) {
          cancelButton_actionPreformed(e);
      }
    }

    private void init() {
//        get the resource file object
        ResourceBundle rb = clpHead.getI18N();
        // Runs after jbInit because it relabels components created there. Each lookup key is
        // qualified by this class's string form.
        CalnotiaI18N.setBundle(okButton, rb, this.getClass().toString(), "okButton");
        CalnotiaI18N.setBundle(cancelButton, rb, this.getClass().toString(), "cancelButton");
        CalnotiaI18N.setBundle(applyButton, rb, this.getClass().toString(), "applyButton");
        CalnotiaI18N.setBundle(tabbedPane, rb, this.getClass().toString(), "tabbed");
        setTitle(CalnotiaI18N.getLabel(rb, this.getClass().toString(), "title"));
    }

    /*
     * @see java.awt.Window#dispose()
     */
    @Override
    public void dispose(){
        //Unregister all listeners
        clpHead.removeAllListener((JPanel) getContentPane());
        super.dispose();
    }

    public TreeMap<Integer, String> getBlackListMap(){
        return blackMap;
    }
    
    /**
     * Defaults to false. OK sets it to true and Cancel or a window close sets it to false.
     */
    boolean isOk;

    /**
     * Outside wizard mode, applyCB's createMonType writes nothing because wizard is false, so the
     * types are stored only by the following saveMonType.
     */
    void okButton_actionPreformed(ActionEvent e) {
        //end edit
        if (wizard){
            saveMonType();
            wizMonTypeOperateFlag.put(OPERATE_FLAG, Boolean.valueOf(true));
            blackMap=blackListPanel.getBlackListMap();
        }
        else{
            applyCB();
            saveMonType();
        }
        dispose();
        isOk=true;
    }

    /**
     * Wizard only: saves the wizard monitor type to the configuration.
     */
    public void createMonType(){
        // Both conditions are needed, so in wizard mode nothing reaches the configuration until OK
        // has put OPERATE_FLAG.
        if (wizard && wizMonTypeOperateFlag.get(OPERATE_FLAG) != null){
            //Save monitor type to configuration
            CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
            grp.setProperty(LIST_TYPE_PATH, wizTempMonType.toString());
        }
    }

    // Joins the selected monitor types with commas
    private void saveMonType(){
        // The keys of a SortedMap come out in ascending order. For example, keys b, a and c give
        // "a,b,c", and an empty selection gives an empty string with no commas.
        SortedMap<String, String> selectedMonType = blackListPanel.getSelectedMonType();
        Set<String> keySet = selectedMonType.keySet();
        String[] monTypeArray = keySet.toArray(new String[0]);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < monTypeArray.length; i++){
            builder.append(monTypeArray[i]);
            if (i < monTypeArray.length - 1){
                builder.append(',');
            }
        }
        // In wizard mode the builder's whole content is replaced in place. Otherwise the joined
        // string overwrites the group property.
        if (wizard){
            wizTempMonType.replace(0, wizTempMonType.length(), builder.toString());
        }else{
            //Save monitor type to configuration
            CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
            grp.setProperty(LIST_TYPE_PATH, builder.toString());
        }
    }

    /**
     * Apply the changes from the panels.
     */
    public void applyCB() {
        createBlackList();
        createMonType();
    }

    private void createBlackList(){
        // Reads the panel's current map, not the blackMap field, so unsaved edits in the panel are
        // what gets written.
        TreeMap<Integer, String> blackListMap=blackListPanel.getBlackListMap();
        CalnotiaCfgMonRes.createBlackList(clpHead, blackListMap, grpName);
    }
    
    /**
     * Writes a map supplied by the caller, not the one held by the panel.
     */
    public void saveBlackListForData(TreeMap<Integer, String> blackListMap){
        CalnotiaCfgMonRes.createBlackList(clpHead, blackListMap, grpName);
    }

    public void initBlackModel(TreeMap<Integer, String> blackMap) {
        // The panel is cleared first so entries from an earlier model do not stay next to the new
        // ones.
        blackListPanel.clean();
        blackListPanel.initBlackListModel(blackMap);
    }
    
    public boolean isOk(){
        return isOk;
    }

    /**
     * Takes Object so that ActionEvent, KeyEvent and WindowEvent sources can all route here.
     */
    void cancelButton_actionPreformed(Object e) {
        //Set exist flag to false
        dispose();
        isOk=false;
    }

    /**
     * The button disables itself. In wizard mode Apply only copies the selected types into the
     * caller's builder; the blacklist and OPERATE_FLAG are left untouched.
     */
    void applyButton_actionPreformed(ActionEvent e) {
        applyButton.setEnabled(false);
        if (!wizard){
            applyCB();      
        }
        saveMonType();
    }
}
