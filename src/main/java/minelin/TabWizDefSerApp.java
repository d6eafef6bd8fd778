/*
 * Provides a wizard tab where the user builds an ordered list of service and command resources
 * and, on apply, writes them into a cluster group configuration. The add and edit buttons open
 * PropWizDefService or PropWizDefAppli dialogs. Each accepted dialog is stored in the service or
 * appli map under its resource name, and that name is shown in the table. The up, down and remove
 * buttons reorder or drop table rows, and every such change sets the dependence flag that openCB
 * clears. openCB must run before the other callbacks because it stores the CalnotiaHead they all
 * use; applyCB then walks the table top to bottom, creating each resource, its dependency on the
 * row above and any requested monitor.
 */
package minelin;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

public class TabWizDefSerApp extends JPanel implements CalnotiaPlugIF {

    private JButton  jButtonRemove = new JButton();
    private JButton  jButtonDown = new JButton();
    private JButton  jButtonEdit = new JButton();
    private JButton  jButtonUp = new JButton();
    private JButton  jButtonAddCom = new JButton();
    private JButton  jButtonAddSer = new JButton();
    private JLabel   jLabel1 = new JLabel();
    private JLabel   jLabel2 = new JLabel();
    private JPanel   jPanel7 = new JPanel();
    private JPanel   jPanel14 = new JPanel();
    private JPanel   jPanel15 = new JPanel();
    private JPanel   jPanel16 = new JPanel();
    private JPanel   jPanel5 = new JPanel();
    private JPanel   jPanel17 = new JPanel();
    private JPanel   jPanel18 = new JPanel();
    private JPanel   jPanel19 = new JPanel();
    private JPanel   jPanel20 = new JPanel();
    private JPanel   jPanel21 = new JPanel();
    private JPanel   jPanel6 = new JPanel();
    private JPanel   jPanel1 = new JPanel();
    private JPanel   jPanel3 = new JPanel();
    private JPanel   jPanel4 = new JPanel();
    private BorderLayout  borderLayout2 = new BorderLayout();
    private BorderLayout  borderLayout1 = new BorderLayout();
    private JScrollPane   scrollPane = new JScrollPane();
    private GridLayout gridLayout1 = new GridLayout();
    private Border border1;
    private Border border4;
    private Border border5;
    private Border border6;
    private Border border8;
    private Border border9;
    private Border border10;
	/**
	 * Column 0 holds the 1-based order and column 1 the resource name; column 1 is the key used to
	 * look entries up in the service and appli maps.
	 */
	private String[] colName1;
	private DefaultTableModel  jDTaM1;
	private JTable jTableResource;
	private JButton  applyBtn = null;
	private String grpName = null;
        private CalnotiaHead clpHead = null;
	private String   resName = null; 
	private String   resType = null; 
        /**
         * Accepted service dialogs keyed by resource name; applyCB and the edit button read them
         * back through InterfaceService.
         */
        private HashMap<String,PropWizDefService>  service = new HashMap<String,PropWizDefService>();
        /**
         * Accepted command dialogs keyed by resource name; any table name not found in service is
         * looked up here.
         */
        private HashMap<String,PropWizDefAppli>  appli = new HashMap<String,PropWizDefAppli>();
	/**
	 * Set true by every add, edit, remove, up and down action and reset by openCB; applyCB writes
	 * nothing while it is false.
	 */
	private Boolean  dependence = false;
	/**
	 * Property paths written on resources by applyCB; which ones are set depends on the resource
	 * kind and, for commands, on isResiding.
	 */
	private String servicename = "parameters/name";
	private String actpath = "parameters/actpath";
	private String deactpath = "parameters/deactpath";
	private String resident = "parameters/resident";
	private String actsync = "parameters/actsync";
	private String deactsync = "parameters/deactsync";
	/**
	 * Relation property paths set on each created monitor so that it points at its resource.
	 */
	private String pathName = "relation/name";
	private String pathType = "relation/type";


	public TabWizDefSerApp() {
        	colName1 = new String[]{ "Order", "Name" };
        	// Cells are read-only, so a name can change only through the edit dialog, which keeps
        	// table names and map keys matched.
        	jDTaM1 = new DefaultTableModel(colName1 , 0) {
			public boolean isCellEditable(int row ,int column) {
				return false;
			}
		};
        	jTableResource = new JTable(jDTaM1);
		// A failure while building the layout is only printed, so the constructor still returns a
		// possibly incomplete panel.
		try {
            	   jbInit();
        	}
        	catch(Exception ex) {
            	   ex.printStackTrace();
        	}
        }

	public String[] getTarget() {
		// Returns a one-element array whose only element is null.
		String[] ret = { null };
		return ret;
	}

        private void jbInit() throws Exception {
	    this.setLayout(borderLayout1);
	    border1 = BorderFactory.createEmptyBorder(5,50,5,40);
	    jPanel7.setLayout(borderLayout2);
	    // This value is overwritten below before any panel uses it; jPanel14 ends up with the
	    // (10,10,10,15) border.
	    border10 = BorderFactory.createEmptyBorder(5,50,5,40);
	    jPanel1.setLayout(gridLayout1);
	    // The south grid stacks three rows: the label panel jPanel6, then jPanel3 and jPanel4,
	    // which share border1 and hold no components.
	    gridLayout1.setRows(3);
	    jPanel3.setBorder(border1);
	    jPanel3.setLayout(new FlowLayout());
	    jPanel4.setBorder(border1);
	    jPanel4.setLayout(new FlowLayout());
	    jLabel2.setPreferredSize(new Dimension(0,17));
	    jPanel5.add(jLabel2);
	    jPanel7.add(jPanel5,BorderLayout.NORTH);
	    jPanel20.setPreferredSize(new Dimension(0,0));
	    jPanel20.setLayout(new BorderLayout());
	    border4 = BorderFactory.createEmptyBorder(0,20,0,0);
	    jPanel19.setBorder(border4);
	    jPanel19.setLayout(new BorderLayout());
	    // The table sits in a scroll pane inside jPanel19 on the left of jPanel20; the button
	    // column is attached on its east side further down.
	    scrollPane.setViewportView(jTableResource);
	    jPanel19.add(scrollPane);
	    jPanel20.add(jPanel19);
	    border5 = BorderFactory.createEmptyBorder(0,0,0,5);
	    border6 = BorderFactory.createEmptyBorder(0,10,20,15);
	    border8 = BorderFactory.createEmptyBorder(0,10,20,15);
	    border9 = BorderFactory.createEmptyBorder(10,10,10,15);
	    border10 = BorderFactory.createEmptyBorder(10,10,10,15);
	    jPanel7.add(jPanel20,BorderLayout.CENTER);

	    jPanel21.setLayout(new BorderLayout());
	    jPanel18.setBorder(border5);
		jPanel21.add(jPanel18);
		// Four rows of buttons: add services, add command, up with edit, and down with remove.
		jPanel18.setLayout(new GridLayout(4, 0));
	    jPanel17.setBorder(border6);
		jPanel17.setLayout(new FlowLayout());
		jButtonAddSer.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        jButtonAddSer_actionPerformed(e);
		    }
		});
		jButtonAddSer.setPreferredSize(new Dimension(160, 25));
		// English defaults; init replaces these texts through the resource bundle when the tab is
		// first opened.
		jButtonAddSer.setText("add services");
	    jPanel17.add(jButtonAddSer);
		jPanel18.add(jPanel17);

	    jPanel16.setBorder(border8);
		jPanel16.setLayout(new FlowLayout());
		jButtonAddCom.setPreferredSize(new Dimension(160, 25));
		jButtonAddCom.setText("add command");
		jButtonAddCom.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        jButtonAddCom_actionPerformed(e);
		    }
		});
		jPanel16.add(jButtonAddCom);
		jPanel18.add(jPanel16);
		jPanel18.add(jPanel15);
		jPanel15.setLayout(new FlowLayout());
		jPanel15.setBorder(border9);
		jButtonUp.setPreferredSize(new Dimension(80, 25));
		jButtonUp.setText("up ");
		jButtonUp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        jButtonUp_actionPerformed(e);
		    }
		});
		jPanel15.add(jButtonUp);
		jButtonEdit.setPreferredSize(new Dimension(80, 25));
		jButtonEdit.setText("edit");
		jPanel15.add(jButtonEdit);
		jButtonEdit.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        jButtonEdit_actionPerformed(e);
		    }
		});
		jPanel18.add(jPanel14);
		jPanel14.setLayout(new FlowLayout());
		jPanel14.setBorder(border10);
		jButtonDown.setPreferredSize(new Dimension(80, 25));
		jButtonDown.setText("down");
		jButtonDown.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        jButtonDown_actionPerformed(e);
		    }
		});
		jPanel14.add(jButtonDown);
		jButtonRemove.setPreferredSize(new Dimension(80, 25));
		jButtonRemove.setText("remove");
		jButtonRemove.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        jButtonRemove_actionPerformed(e);
		    }
		});
		jPanel14.add(jButtonRemove);
	    jPanel20.add(jPanel21,BorderLayout.EAST);

	    this.add(jPanel7,BorderLayout.CENTER);
	    jPanel7.add(jPanel1,BorderLayout.SOUTH);
	    jPanel1.add(jPanel6);
	    jPanel6.add(jLabel1);
		jLabel1.setPreferredSize(new Dimension(0, 25));
	    jPanel1.add(jPanel3,null);
	    jPanel1.add(jPanel4,null);
	}

	private void init() {
	    // Each component is registered with CalnotiaI18N under this class name and a key equal to
	    // its field name; openCB calls this only once per panel.
	    ResourceBundle  rb = ResourceBundle.getBundle("calnotia.resource.minelin");
	    CalnotiaI18N.setBundle(jTableResource,  rb, this.getClass().toString(), "jTableResource");
	    CalnotiaI18N.setBundle(jButtonAddSer,  rb, this.getClass().toString(), "jButtonAddSer");
	    CalnotiaI18N.setBundle(jButtonAddCom,  rb, this.getClass().toString(), "jButtonAddCom");
	    CalnotiaI18N.setBundle(jButtonUp,  rb, this.getClass().toString(), "jButtonUp");
	    CalnotiaI18N.setBundle(jButtonDown,  rb, this.getClass().toString(), "jButtonDown");
	    CalnotiaI18N.setBundle(jButtonEdit,  rb, this.getClass().toString(), "jButtonEdit");
	    CalnotiaI18N.setBundle(jButtonRemove,  rb, this.getClass().toString(), "jButtonRemove");
	}

	public void openCB(JButton btn, 
			   CalnotiaHead head,
			   String name, String type,
			   String serverName
			  ) {
	    grpName = "group";
	    // Only the first call captures the apply button and head and loads the localized texts;
	    // later calls skip this block.
	    if (applyBtn == null) {
		applyBtn  = btn;   
		clpHead = head;    
		init();
	    }
	    // Reopening the tab clears the change flag, so applyCB writes nothing unless the list is
	    // modified again after this call.
	    dependence = false;
	}

	public boolean applyBeforeCB() {
	    // When the list is non-null the subtraction and addition cancel, so the total equals
	    // resNames.size(); for example 5 names and 3 rows give 2 + 3 = 5, and a null list gives
	    // just the row count.
	    int resCount = 0;
	    if (LiteCommon.resNames != null) {
		resCount = LiteCommon.resNames.size() - jDTaM1.getRowCount();
	    }
	    resCount = resCount + jDTaM1.getRowCount();
	    int maxRes = LiteCommon.maxResCount(clpHead);
	    // Combines the names registered in LiteCommon.resNames for the other pages with this
	    // table's rows, whose names the dialogs registered there too; a null list counts as zero.
	    // If the total is above LiteCommon.maxResCount, message 9200 is shown and false is
	    // returned.
	    if (resCount > maxRes){
		WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(true, this), 9200);
		return false;
	    }
	    return true;
	}

	public void applyCB() {
	    if (jDTaM1.getRowCount() < 0) {
	    	return;
	    }
	    // All resources go into the group named by grpName, which openCB always sets to "group".
	    CalnotiaCfgGrp  grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(), grpName);
	    // Nothing is written unless the list was changed since openCB.
	    if(dependence){
		for(int i = 0; i < jDTaM1.getRowCount(); i++) {
		    // resName and resType are scratch fields reused for each row in turn.
		    resName = jDTaM1.getValueAt(i, 1).toString();
		   	// A name found in the service map becomes a service resource; every other name is
		   	// treated as a command (appli) entry.
		   	if(service.containsKey(resName)){
		   		resType = "service";
				InterfaceService svc = service.get(resName);
            			clpHead.LOG(8, getClass().getName()
					    + " :: "
					    + " : groupName["    + grpName       + "]"
					    + " " 
					    + " resourceName[" + resName + "]"
					    + " " 
					    + " resourceType[" + resType + "]");
				// The resource is first registered in the group, then a CalnotiaCfgRes handle for
				// the same name and type sets its properties.
				grp.createResource(resName, resType);
		    	    	CalnotiaCfgRes  res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		    	    	//プロパティの設定 servicename
			    	res.setProperty("comment", "");
				res.setProperty(servicename, svc.getServiceName());
			    	// Every row after the first depends on the row directly above, giving a chain
			    	// in table order; for rows A, B, C, B depends on A and C depends on B, while A
			    	// has none.
			    	if(i>=1){
			    		res.setAttribute("depend", "name", jDTaM1.getValueAt(i - 1, 1).toString());
				}
				// A monitor is created only when the dialog's check option was set.
				if(svc.isChecked()){
					CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
					String name = resName + "_w";
					String strCreateMonitorType = "servicew";
					//monitorの重複 // 重複しなくなるまでループ
					while(LiteCommon.isExistRes(name)){
						// Each pass appends a random number from 0 to 999; for example, if "web_w"
						// is taken the name becomes something like "web_w417", and the loop
						// repeats while that is also taken.
						name = name + Integer.toString((int)(Math.random()*1000));
					}
					// The chosen name is recorded before the monitor is created, so later rows in
					// the same apply do not pick it again.
					LiteCommon.addRes(name);
					cfgClus.createMonitor(name, strCreateMonitorType);
            				clpHead.LOG(8, getClass().getName()
							    + " :: "
							    + " : groupName["    + grpName       + "]"
							    + " " 
							    + " monitorName["    + name          + "]"
							    + " " 
							    + " monitorType["    + strCreateMonitorType + "]");
				    	CalnotiaCfgMonRes   cfgMon = new CalnotiaCfgMonRes(cfgClus, name, strCreateMonitorType);
				    	//プロパティの設定
					cfgMon.setProperty("comment", "");
					// The monitor targets its resource by name and records a relation of type
					// "rsc" to it.
					cfgMon.setProperty("target",resName);
					cfgMon.setProperty(pathType, "rsc");
					cfgMon.setProperty(pathName, resName);
				}
				resName = null;
				resType = null;
			} else {
                                resType = "appli";
				// Reached for every name not in service; the entry is expected to exist in appli.
				InterfaceAppli ap = appli.get(resName);
            			clpHead.LOG(8, getClass().getName()
					    + " :: "
					    + " : groupName["    + grpName       + "]"
					    + " " 
					    + " resourceName[" + resName + "]"
					    + " " 
					    + " resourceType[" + resType + "]");
				grp.createResource(resName, resType);
				CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
				res.setProperty("comment", "");
				// A residing command gets only the start path, a dependency and an optional
				// monitor; a non-residing one gets the settings in the else branch.
				if(ap.isResiding()){
					res.setProperty(actpath, ap.getStartPath());
					if(i>=1){
						res.setAttribute("depend", "name", jDTaM1.getValueAt(i - 1, 1).toString());
					}
					if(ap.isChecked()){
						CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
						String name = resName + "_w";
						String strCreateMonitorType = "appliw";
						//monitorの重複
						while(LiteCommon.isExistRes(name)){
							name = name + Integer.toString((int)(Math.random()*1000));
						}
						LiteCommon.addRes(name);
						cfgClus.createMonitor(name, strCreateMonitorType);
            					clpHead.LOG(8, getClass().getName()
								    + " :: "
								    + " : groupName["    + grpName       + "]"
								    + " " 
								    + " monitorName["    + name          + "]"
								    + " " 
								    + " monitorType["    + strCreateMonitorType + "]");
					    	CalnotiaCfgMonRes   cfgMon = new CalnotiaCfgMonRes(cfgClus, name, strCreateMonitorType);
					    	//プロパティの設定
						cfgMon.setProperty("comment", "");
						cfgMon.setProperty("target",resName);
						cfgMon.setProperty(pathType, "rsc");
						cfgMon.setProperty(pathName, resName);
					}
				} else {
					// A non-residing command stores resident "0", both the start and stop paths,
					// and sync flags of "1" for activation and deactivation.
					res.setProperty(resident, "0");
					res.setProperty(actpath,ap.getStartPath());
					res.setProperty(deactpath,ap.getStopPath());
					res.setProperty(actsync, "1");
					res.setProperty(deactsync, "1");
					if(i>=1){
						res.setAttribute("depend", "name", jDTaM1.getValueAt(i - 1, 1).toString());
					}
				}
			}
		}
	    }
	}

	/**
	 * Always allows the tab to close.
	 */
	public boolean closeCB() {
	    return true;
	}

	private void jButtonAddSer_actionPerformed(ActionEvent e) {

	    PropWizDefService dlg = null;
	    InterfaceService inter = null;

	    // A null interface and false open an empty dialog for a new entry.
	    dlg = new PropWizDefService(clpHead.getOwnerDialog(this), clpHead, inter, false);
	    clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
	    if (! dlg.isOK()) {
		return;
	    }
	    String[] row = { null, null };
	    // The new row's order is the current row count plus one, so with 2 rows the new one gets
	    // "3".
	    row[0] = String.valueOf(jDTaM1.getRowCount() + 1);
	    row[1] = dlg.getResourceName();
	    WinTable.addRow(jDTaM1, row, 0);
	    // The dialog object itself is stored; applyCB later reads its settings from it.
	    service.put(dlg.getResourceName(),dlg);
	    dependence = true;
	    dlg = null;
	    // After an add, the selection goes back to the first row, not to the new one.
	    if (jDTaM1.getRowCount() > 0) {
		jTableResource.setRowSelectionInterval(0, 0);
	    }
	}

	private void jButtonAddCom_actionPerformed(ActionEvent e) {

	    PropWizDefAppli dlg = null;
	    InterfaceAppli inter = null;

	    dlg = new PropWizDefAppli(clpHead.getOwnerDialog(this), clpHead, inter, false);
	    clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);
	    if (! dlg.isOK()) {
		return;
	    }
	    String[] row = { null, null };
	    row[0] = String.valueOf(jDTaM1.getRowCount() + 1);
	    row[1] = dlg.getResourceName();
	    WinTable.addRow(jDTaM1, row, 0);
	    appli.put(dlg.getResourceName(),dlg);
	    dependence = true;
	    dlg = null;
	    if (jDTaM1.getRowCount() > 0) {
		jTableResource.setRowSelectionInterval(0, 0);
	    }
	}

	private void jButtonEdit_actionPerformed(ActionEvent e) {
	    if (jDTaM1.getRowCount() == 0) {
		return;
	    }
	    // With several rows selected, the topmost selected row is used.
	    int rowNo = jTableResource.getSelectionModel().getMinSelectionIndex();
	    if (rowNo < 0) {
		return;
	    }
	    String name = jDTaM1.getValueAt(rowNo, 1).toString();
	    if(service.containsKey(name)){
	    	InterfaceService  dlg = service.get(name);
	    	PropWizDefService  dlgnew = null;
	    	// Passing the stored entry and true opens the dialog to edit that entry.
	    	dlgnew = new PropWizDefService(clpHead.getOwnerDialog(this), clpHead, dlg, true);
	    	clpHead.showDialog(clpHead.getOwnerDialog(this), dlgnew);
	    	if (! dlgnew.isOK()) {
			return;
	    	}
	    	// Removing the old key before adding the new one keeps the map in step with a rename;
	    	// renaming "a" to "b" leaves only "b" in both the map and the table.
	    	service.remove(name);
	    	jDTaM1.setValueAt(dlgnew.getResourceName(), rowNo, 1);
	    	service.put(dlgnew.getResourceName(), dlgnew);
	    	dependence = true;
	    	dlg = null;
	    	dlgnew = null;
	    }
	    else{
	    	InterfaceAppli  dlg = appli.get(name);
	    	PropWizDefAppli  dlgnew = null;
	    	dlgnew = new PropWizDefAppli(clpHead.getOwnerDialog(this), clpHead, dlg, true);
	    	clpHead.showDialog(clpHead.getOwnerDialog(this), dlgnew);
	    	if (! dlgnew.isOK()) {
			return;
	    	}
	    	appli.remove(name);
	    	jDTaM1.setValueAt(dlgnew.getResourceName(), rowNo, 1);
	    	appli.put(dlgnew.getResourceName(), dlgnew);
	    	dependence = true;
	    	dlg = null;
	    	dlgnew = null;
	    }
	}

	void jButtonRemove_actionPerformed(ActionEvent e) {
	    if (jDTaM1.getRowCount() == 0) {
		return;
	    }
	    int rowNo = jTableResource.getSelectionModel().getMinSelectionIndex();
	    if (rowNo < 0) {
		return;
	    }
	    String name = jDTaM1.getValueAt(rowNo, 1).toString();
	    // The name is dropped from whichever map holds it, checking service first.
	    if(service.containsKey(name)){
		    	service.remove(name);
	    }
	    else{
	    		appli.remove(name);
	    }
	    jDTaM1.removeRow(rowNo);
	    // Renumbers the rows below the removed one; removing index 1 of 4 rows gives the remaining
	    // rows at indices 1 and 2 the orders 2 and 3.
	    for (int i = rowNo; i < jTableResource.getRowCount(); i++) {
		jDTaM1.setValueAt(i+1, i, 0);
	    }
	    // The name is also taken out of the shared LiteCommon registry used by applyBeforeCB and
	    // by the monitor name check.
	    LiteCommon.removeRes(name);
	    if (jDTaM1.getRowCount() > 0) {
		jTableResource.setRowSelectionInterval(0, 0);
	    }
	    dependence = true;

	}

	private void jButtonUp_actionPerformed(ActionEvent e) {
	    if (jDTaM1.getRowCount() == 0) {
		return;
	    }
	    int rowNo = jTableResource.getSelectionModel().getMinSelectionIndex();
	    // The top row, or no selection, cannot move up.
	    if ((rowNo <= 0)) {
	    	return;
	    }
	    // Only the name column is swapped, so the order column keeps following the row position;
	    // the maps stay valid because they are keyed by name.
	    String tmpname = jDTaM1.getValueAt(rowNo, 1).toString();
	    jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo-1, 1).toString(), rowNo, 1);
	    jDTaM1.setValueAt(tmpname,rowNo-1, 1);
	    jTableResource.setRowSelectionInterval(rowNo - 1, rowNo - 1);
	    dependence = true;
	}

	private void jButtonDown_actionPerformed(ActionEvent e) {
	    if (jDTaM1.getRowCount() == 0) {
		return;
	    }
	    int rowNo = jTableResource.getSelectionModel().getMinSelectionIndex();
	    // Nothing moves when no row is selected or the last row is selected.
	    if ((rowNo < 0) || (rowNo == jDTaM1.getRowCount() - 1)) {
		return;
	    }
	    String tmpname = jDTaM1.getValueAt(rowNo, 1).toString();
	    jDTaM1.setValueAt(jDTaM1.getValueAt(rowNo+1, 1).toString(), rowNo, 1);
	    jDTaM1.setValueAt(tmpname,rowNo+1, 1);
	    // The selection follows the moved name to its new row.
	    jTableResource.setRowSelectionInterval(rowNo + 1, rowNo + 1);
	    dependence = true;
	}
}
