/*
 * Keeps an ordered list of exec resources for one group. A row is either a command-based
 * application or a script set, and each row's settings are held by the dialog that edited it,
 * stored in execAppli or execScript under the name in the table's Name column. The buttons add,
 * edit, remove and reorder rows, and the dialogs are reused as the source of truth when settings
 * are written. openCB must run before anything else because it stores the head, cluster config,
 * work root and apply button and loads the localized labels. applyCB walks the rows in order,
 * creates each resource with a dependency on the row above, writes its paths and sync values,
 * copies script files, and may create a pidw monitor; applyCB and closeCB both clear the head's
 * shared name and monitor lists and delete temporary files.
 */
package ixtatec;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/**
 * This is a tab for Resource Setting Panel.
 */
public class TabWizDefResAppSimple extends JPanel implements CalnotiaPlugIF {

	private static final long serialVersionUID = 5015153001853108571L;

	private JButton jButtonRemove = new JButton();
    private JButton jButtonDown = new JButton();
    private JButton jButtonEdit = new JButton();
    private JButton jButtonUp = new JButton();
    private JButton jButtonAddCom = new JButton();
    private JButton jButtonAddScript = new JButton();
    private Border border1 = BorderFactory.createEmptyBorder(0,10,0,0);
    private Border border2 = BorderFactory.createEmptyBorder(6,10,0,0);
    private JPanel panel1 = new JPanel();
    private JScrollPane scrollPane = new JScrollPane();
    private JLabel jLabelTitle = new JLabel();
    private String [] colName1 = {"Order", "Name"};
    /**
     * Two columns, Order and Name; every cell is read-only, so rows change only through the
     * buttons below.
     */
    private DefaultTableModel jDTaM1 = new DefaultTableModel(colName1, 0){
		private static final long serialVersionUID = 8603268611312840526L;
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
    };
    private JTable jTableResource = new JTable(jDTaM1);
    /**
     * Set during applyCB to the script table of the script dialog being written; row 0 column 1
     * becomes the activation path and row 1 column 1 the deactivation path.
     */
    private JTable jTable = null;
    private JButton applyBtn = null;
    private String grpName = null ;
    private CalnotiaHead clpHead = null;
	private String resName = null ;
	private String resType = null;
    /**
     * Both maps are keyed by the name shown in column 1; applyCB, edit and remove look a name up
     * in execAppli first and otherwise treat it as a key of execScript.
     */
    private HashMap<String, PropWizDefExecAppliSimple> execAppli = new HashMap<String, PropWizDefExecAppliSimple>();
    private HashMap<String, PropWizDefExecScriptSimple> execScript = new HashMap<String, PropWizDefExecScriptSimple>();
    /**
     * Property keys built from this prefix: actpath is "parameters/act/path", deactpath
     * "parameters/deact/path" and actsync "parameters/act/sync".
     */
    private String path = "parameters/";
    private String actpath = path + "act" + "/" + "path";
    private String deactpath = path + "deact" + "/" + "path";
    private String actsync = path + "act" + "/" + "sync";
    /**
     * Relation keys written on a created monitor to point it at its resource.
     */
    private String pathName = "relation/name";
    private String pathType = "relation/type";
    private CalnotiaCfgClus cfgClus = null ;
    private String strCreateMonitorType = null;
    
    /**
     * Set to true by every openCB and cleared by the first focus event on the table, so only that
     * first focus is redirected.
     */
    private boolean isFirst = true;
    
	/**
	 * Work directory with a trailing separator, null until the first openCB; remove builds the
	 * update path from it.
	 */
	String pathWorkRoot = null;
	/**
	 * Constructor
	 * @param grpName Property
	 */
	public TabWizDefResAppSimple(String grpName) {
		this.grpName = grpName;
        jbInit();
    }
  
	/**
	 * Returns a one-element array whose only entry is null.
	 */
	public String[] getTarget(){
		String[] ret = {null};
		return  ret;
	}
	
	/**
	 * Component  initialization.
	 */
    private void jbInit() {
        // A zero preferred size lets the GridBag weights, not the table's content, decide how much
        // room the table gets.
        scrollPane.setPreferredSize(new Dimension(0, 0));
        scrollPane.setViewportView(jTableResource);
        jTableResource.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                jTableResource_focusGained(e);
            }
        });
        jTableResource.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        panel1.setLayout(new GridBagLayout());
        // Resource table
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridheight = 5;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        panel1.add(scrollPane, constraints);
        // Add resource button
        constraints.gridx = 1;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 5, 0, 5);
        jButtonAddCom.setPreferredSize(new Dimension(160, 25));
        jButtonAddCom.setText("add command");
        jButtonAddCom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                jButtonAddCom_actionPerformed(arg0);
            }
        });
        panel1.add(jButtonAddCom, constraints);
        // Add script button
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 5, 0, 5);
        jButtonAddScript.setPreferredSize(new Dimension(160, 25));
        jButtonAddScript.setText("add scripts");
        jButtonAddScript.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(ActionEvent arg0) {
        		jButtonAddScript_actionPerformed(arg0);
        	}
        });
        panel1.add(jButtonAddScript, constraints);
        // Up button
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        // Row 2 takes all spare height and anchors south, so up, edit, down and remove sit at the
        // bottom while the add buttons stay at the top.
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.SOUTH;
        jButtonUp.setPreferredSize(new Dimension(88, 25));
        jButtonUp.setText("up ");
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                jButtonUp_actionPerformed(arg0);
            }
        });
        panel1.add(jButtonUp, constraints);
        // Edit button
        constraints.gridx = 2;
        jButtonEdit.setPreferredSize(new Dimension(80, 25));
        jButtonEdit.setText("edit");
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                jButtonEdit_actionPerformed(arg0);
            }
        });
        panel1.add(jButtonEdit, constraints);
        // Down button
        constraints.gridy = 3;
        // The shared constraints still carry HORIZONTAL fill, SOUTH anchor and width 1 from the up
        // button; only the cell and weight change here.
        constraints.gridx = 1;
        constraints.weighty = 0;
        jButtonDown.setPreferredSize(new Dimension(80, 25));
        jButtonDown.setText("down");
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                jButtonDown_actionPerformed(arg0);
            }
        });
        panel1.add(jButtonDown, constraints);
        // Delete button
        constraints.gridx = 2;
        jButtonRemove.setPreferredSize(new Dimension(80, 25));
        jButtonRemove.setText("remove");
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                jButtonRemove_actionPerformed(arg0);
            }
        });
        panel1.add(jButtonRemove, constraints);
        jLabelTitle.setText("Application Resource Priority List");
        jLabelTitle.setLabelFor(jTableResource);
        jLabelTitle.setBorder(border2);
        panel1.setBorder(border1);
        setLayout(new BorderLayout());
        add(jLabelTitle, BorderLayout.NORTH);
        add(panel1, BorderLayout.CENTER);
    }

	/**
	 * Initialization  to use the resource file.
	 */
	private void init() {
		// Needs clpHead, so it runs only from openCB; it replaces the English texts set in jbInit
		// with bundle entries keyed by this class name and each component's name.
		String className = "calnotia.resource.calnotia_simple";
		ResourceBundle rb = clpHead.getI18N(className);
		CalnotiaI18N.setBundle(jLabelTitle, rb, this.getClass().toString(), "jLabelTitle");
		CalnotiaI18N.setBundle(jTableResource, rb, this.getClass().toString(), "jTableResource");
		CalnotiaI18N.setBundle(jButtonAddCom, rb, this.getClass().toString(), "jButtonAddCom");
		CalnotiaI18N.setBundle(jButtonAddScript, rb, this.getClass().toString(), "jButtonAddScript");
		CalnotiaI18N.setBundle(jButtonUp, rb, this.getClass().toString(), "jButtonUp");
		CalnotiaI18N.setBundle(jButtonDown, rb, this.getClass().toString(), "jButtonDown");
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
	}

	/**
	 * Called when the tab is opened; initializes on the first call.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		// A null applyBtn marks the first call; later calls keep the first head, button, cluster
		// and work root.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
            cfgClus = clpHead.getCfgCluster();
            pathWorkRoot = clpHead.getClpSystem().getDirWorkPath() + File.separator ;
			init();
		}

		// Re-arms the focus redirect so the first table focus after each opening moves to the add
		// command button.
		this.isFirst = true;
		jButtonAddCom.requestFocusInWindow();
	}

	/**  If applying is impossible, return  false.
	 */
	public boolean applyBeforeCB() {
		// Always returns true, so this tab never blocks apply.
		return true;
	}

	/**  To apply and save the setting values which are displayed in the current window.
	 */
	public void applyCB() {
		if (jDTaM1.getRowCount() < 0) return;

        CalnotiaCfgGrp grp = new CalnotiaCfgGrp(cfgClus, grpName);	
        InterfaceExecAppliSimple execApIm;
        InterfaceExecScriptSimple execSptIm;
        CalnotiaCfgRes res ;

		// Rows are written in display order with type always "exec". Each row from index 1 on
		// depends on the row above, so rows A, B, C give B depending on A and C depending on B.
		for (int i = 0; i < jDTaM1.getRowCount(); i++) {
			resName = jDTaM1.getValueAt(i, 1).toString();
			resType = "exec";
			clpHead.LOG(8, this.getClass().getName() + " :: "
						+ " : groupName[" + grpName +"]  " + "resourceName[" + resName +"]  "
						+ "resourceType[" + resType   +"]");
			// The resource is created in the group first, then its properties are set through a
			// CalnotiaCfgRes for the same name and type.
			grp.createResource(resName,resType);			
		    res = new CalnotiaCfgRes(cfgClus, resName, resType);
			res.setProperty("comment","");
	        if ( i >= 1 ) {
		        res.setAttribute("depend", "name",  jDTaM1.getValueAt(i - 1, 1).toString());
	        }

			// An application row takes activation and deactivation paths and the sync value
			// straight from its stored dialog; the int sync is stored as a string.
			if (execAppli.containsKey(resName)){
				execApIm = execAppli.get(resName);
				res.setProperty(actpath, execApIm.getActPath());
				res.setProperty(deactpath, execApIm.getDeActPath());
				res.setProperty(actsync, Integer.toString(execApIm.getActSync()));
	            if ( execApIm.isChecked() ) {
	            	strCreateMonitorType = "pidw";
	            	setCfgMonProperty (resName, strCreateMonitorType, grpName) ;	            	           	
	            }
			} else {
				// A name not found in execAppli is taken from execScript.
				execSptIm = execScript.get(resName);
				jTable = execSptIm.getScriptTable(); 
				res.setProperty(actpath, jTable.getValueAt(0, 1).toString());
				res.setProperty(deactpath, jTable.getValueAt(1, 1).toString());

				// create directory and copy file. 
				String scrOrigPath = execSptIm.getPathScrOrig();
				// mkdirs returns false when the directory already exists or cannot be made; the
				// result is only logged (level 16 if created, 1 otherwise) and copying goes on
				// either way.
				boolean fg = new File(scrOrigPath).mkdirs();
				if ( fg ) {
					clpHead.LOG(16, "mkdirs returned:" + fg); 
				} else {
					clpHead.LOG(1, "mkdirs returned:" + fg);
				}
				String editFileName = "";
				String origFileName = "";
				String workFileName = "";
				String fileName     = "";
				// Each non-empty file name in the script table is copied into the original-script
				// directory, taking the edited copy if it exists and the work copy otherwise; for
				// "start.sh", edit/start.sh wins over work/start.sh.
				for (int j = 0; j < jTable.getRowCount(); j++) {
					fileName = (jTable.getValueAt(j, 1)).toString();
					if ( fileName.length() == 0 ) { continue;}
					editFileName = execSptIm.getPathEdit() + File.separator + fileName;
					origFileName = execSptIm.getPathScrOrig() + File.separator + fileName;
					workFileName = execSptIm.getPathWork() + File.separator + fileName;
					if (new File(editFileName).exists()){
						clpHead.LOG(8, "applyCB filecopy [" + editFileName + "] [" + origFileName + "]"); 
						CalnotiaFile.fileCopy(editFileName,origFileName);
					} else {
						clpHead.LOG(8, "applyCB filecopy [" + workFileName + "] [" + origFileName + "]"); 
						CalnotiaFile.fileCopy(workFileName,origFileName);
					}
				}
		        res.setProperty(actsync, Integer.toString(execSptIm.getActsync()));

		        // A checked script dialog gets a pidw monitor just like a checked application
		        // dialog.
		        if ( execSptIm.isChecked() ) {
	            	strCreateMonitorType = "pidw";
	            	setCfgMonProperty (resName, strCreateMonitorType, grpName) ;
	            }
			}
		}
		
        // Delete temporary files.
        CommonSimple.removeFiles(clpHead, null);
        clpHead.simpleAppResNames.clear();
        clpHead.simpleAppResMons.clear();
	}

	/**
	 *  To close the current window.
	 */
	public boolean closeCB() {
        // Same cleanup as at the end of applyCB; returning true means closing is never refused.
        clpHead.simpleAppResNames.clear();
        clpHead.simpleAppResMons.clear();
        
        // Delete temporary files.
        CommonSimple.removeFiles(clpHead, null);
        
        return true; 
	}

	/**
	 * Action event (AddResource)
	 * @param e Action event of the parent 
	 */
	private void jButtonAddCom_actionPerformed(ActionEvent e) {
		PropWizDefExecAppliSimple dlg = null;
		InterfaceExecAppliSimple inter = null;
		// The selection is read before the dialog opens; if nothing was selected, row 0 is
		// selected after the add so edit, remove, up and down have a target.
		int selectRow  = jTableResource.getSelectedRow();	
		// When canCreate returns false nothing happens; when the dialog is cancelled the table and
		// maps stay unchanged.
		if ( CommonSimple.canCreate(clpHead, 3, grpName, this, 1) ) { 
			// A null interface and false open the dialog for a new resource; edit passes the
			// stored dialog and true instead.
			dlg = new PropWizDefExecAppliSimple (clpHead.getOwnerDialog(this), clpHead, inter, false);
     		clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
     		if (!dlg.isOK()) return;
		
			String[] row = {
					null, null
			};
			// Order is the count before adding plus one, so with two rows the new row shows "3".
			row[0] = String.valueOf(jDTaM1.getRowCount() + 1);
			row[1] = dlg.getResourceName();
			WinTable.addRow(jDTaM1, row, 0, 0);
			// The dialog itself is kept as the resource's settings; adding a name that is already
			// present replaces that map entry.
			execAppli.put(dlg.getResourceName(), dlg);
			dlg = null;
	     	if ( selectRow < 0 ) {
	     		jTableResource.setRowSelectionInterval(0, 0);	
	     	}
		}	
	}

	/**
	 * Action event (AddScript)
	 * @param e Action event of the parent 
	 */
	private void jButtonAddScript_actionPerformed(ActionEvent e) {
		PropWizDefExecScriptSimple dlg = null;
		InterfaceExecScriptSimple inter = null;
		int selectRow  = jTableResource.getSelectedRow();	
		if ( CommonSimple.canCreate(clpHead, 3, grpName, this, 1) ) {
			// The script dialog also receives the group name and this tab.
			dlg = new PropWizDefExecScriptSimple (clpHead.getOwnerDialog(this), clpHead , grpName, inter, false, this );
     		clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
     		if (!dlg.isOK()) return;
		
			String[] row = {
					null, null
			};
			row[0] = String.valueOf(jDTaM1.getRowCount() + 1);
			row[1] = dlg.getResourceName();
			WinTable.addRow(jDTaM1, row, 0, 0);
			execScript.put(dlg.getResourceName(), dlg);
			dlg = null;
	     	if ( selectRow < 0 ) {
	     		jTableResource.setRowSelectionInterval(0, 0);	
	     	}
		}	
	}

	/**
	 * Event of pushing edit.  
	 * @param e Action event of the parent 
	 */
	private void jButtonEdit_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) return;
		// With single selection the minimum index is the selected row, or -1 when none, which
		// returns early.
		int rowNo = jTableResource.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) return;
		String name = jDTaM1.getValueAt(rowNo, 1).toString();
		if (execAppli.containsKey(name)){
			InterfaceExecAppliSimple dlg = execAppli.get(name);
			PropWizDefExecAppliSimple dlgnew = null;
			// The new dialog is seeded from the stored one in edit mode; cancelling leaves the old
			// entry and the row untouched.
			dlgnew = new PropWizDefExecAppliSimple(clpHead.getOwnerDialog(this), clpHead, dlg, true );	
			clpHead.showDialog(clpHead.getOwnerDialog(this), dlgnew);
			if (!dlgnew.isOK()) return;
			// The old key is removed before the new name is put, so a rename leaves no stale
			// entry; with an unchanged name the new dialog simply takes its place.
			execAppli.remove(name);
			jDTaM1.setValueAt(dlgnew.getResourceName(), rowNo, 1);
			execAppli.put(dlgnew.getResourceName(), dlgnew);
			dlg = null;
			dlgnew = null;
		}else{
			InterfaceExecScriptSimple dlg = execScript.get(name);
			PropWizDefExecScriptSimple dlgnew = null;
			dlgnew = new PropWizDefExecScriptSimple(clpHead.getOwnerDialog(this), clpHead , grpName, dlg, true, this );	
			clpHead.showDialog(clpHead.getOwnerDialog(this), dlgnew);
			if (!dlgnew.isOK()) return;
			execScript.remove(name);
			jDTaM1.setValueAt(dlgnew.getResourceName(), rowNo, 1);
			execScript.put(dlgnew.getResourceName(), dlgnew);
			dlg = null;
			dlgnew = null;
		}
	}

	/**
	 * Event of Pushing remove button .
	 * @param e Action event of the parent 
	 */
	void jButtonRemove_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) return;

		int rowNo = jTableResource.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0) return;

		String name = jDTaM1.getValueAt(rowNo, 1).toString();
		// The entry is dropped from whichever map holds the name before the row goes.
		if (execAppli.containsKey(name)){
			execAppli.remove(name);
		}else{
			execScript.remove(name);
		}
		jDTaM1.removeRow(rowNo);

		// Renumbers Order from the removed row down: removing row 0 of rows 1, 2, 3 leaves rows
		// numbered 1, 2.
		for (int i = rowNo; i < jTableResource.getRowCount(); i++) {
			jDTaM1.setValueAt(i + 1, i, 0);
		}
		if (jTableResource.getRowCount() > 0)
		{
			// Keeps the selection at the same index, or moves it to the new last row; removing
			// index 2 of three rows selects index 1.
			if (rowNo >= jTableResource.getRowCount()) rowNo--;
			jTableResource.setRowSelectionInterval(rowNo, rowNo);
		}
		
        // Also drops the name from the head's shared lists so applyCB and closeCB no longer see
        // it.
        clpHead.simpleAppResNames.remove(name);
        clpHead.simpleAppResMons.remove(name);
        
        // Deletes pathWorkRoot + "update/<group>/<name>", using the platform separator, which
        // holds that resource's temporary files.
        String removePathEdit = pathWorkRoot + "update";
        
        // Delete temporary files.
        ArrayList<String> FileArr = new ArrayList<String>();            
        String rmPthEdit = removePathEdit + File.separator + grpName + File.separator + name;
        FileArr.add(rmPthEdit);
        CommonSimple.removeFiles(clpHead, FileArr);
	}

	
	/**
	 * Event pushing up button (moves the selected resource up one row).
	 * @param e Action event of the parent 
	 */
	private void jButtonUp_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) { return;}
		int rowNo = jTableResource.getSelectionModel().getMinSelectionIndex();
		if (rowNo <= 0) { return;}
		// Only the Name column is swapped, since Order is a position number and the maps are keyed
		// by name; row 0 cannot move up, and the selection follows the moved row.
		String tmpname = jDTaM1.getValueAt(rowNo, 1).toString();
		jDTaM1.setValueAt((jDTaM1.getValueAt(rowNo - 1, 1)).toString(), rowNo, 1);
		jDTaM1.setValueAt(tmpname, rowNo - 1, 1);
		jTableResource.setRowSelectionInterval(rowNo - 1, rowNo - 1);
	}

	/**
	 * Event pushing down button (moves the selected resource down one row).
	 * @param e Action event of the parent 
	 */
	private void jButtonDown_actionPerformed(ActionEvent e) {
		if (jDTaM1.getRowCount() == 0) { return;}

		int rowNo = jTableResource.getSelectionModel().getMinSelectionIndex();
		// The last row cannot move down, and no selection means nothing to move.
		if (rowNo < 0 || rowNo == jDTaM1.getRowCount() - 1) { return;}

		String tmpname = jDTaM1.getValueAt(rowNo, 1).toString();
		jDTaM1.setValueAt((jDTaM1.getValueAt(rowNo + 1, 1)).toString(), rowNo, 1);
		jDTaM1.setValueAt(tmpname, rowNo + 1, 1);
		jTableResource.setRowSelectionInterval(rowNo + 1, rowNo + 1);
	}

	
	/**
	 * Creates a monitor for the resource and sets its properties.
	 * @param _resName the resource name
	 * @param _strCreateMonitorType the monitor type
	 * @param _grpName the group name
	 */
	private void setCfgMonProperty (String _resName,
			String _strCreateMonitorType,
			String _grpName) {
		// A monitor name is generated for the type, the monitor is created in the cluster, and its
		// properties are then set through a CalnotiaCfgMonRes of the same name and type.
		String nm = CommonSimple.autoGenMonitor(clpHead, _strCreateMonitorType);
		cfgClus.createMonitor(nm,_strCreateMonitorType);
        clpHead.LOG(8,this.getClass().getName() + " :: "
   		 		+ " : groupName[" + _grpName +"]  "
   		 		+ "monitorName[" + nm +"]  "
   		 		+ "monitorType[" + _strCreateMonitorType  +"]");
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus,nm,_strCreateMonitorType);
		cfgMon.setProperty("comment", "");	
		// The target comes from the resName field, which applyCB sets to the current row's name
		// before calling this, so it matches _resName.
		cfgMon.setProperty("target", resName); 
		// Relation type "rsc" and name _resName tie the monitor to this resource.
		cfgMon.setProperty(pathType, "rsc");
		cfgMon.setProperty(pathName, _resName);
	}
	
    private void jTableResource_focusGained(FocusEvent e) {
    	// Only the first focus after openCB moves focus to the add command button; later focus
    	// stays in the table.
    	if ( !this.isFirst ) return;
    	jButtonAddCom.requestFocusInWindow();
    	this.isFirst = false;
    }


}
