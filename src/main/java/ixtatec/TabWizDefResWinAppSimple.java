/*
 * Builds a wizard page where the user assembles an ordered list of service, command and script
 * resources for one group, then writes them into the cluster configuration. Each add button opens
 * a property dialog. The finished dialog is kept in one of three name-keyed maps, and its name is
 * appended to a two-column table whose row order is the list order. applyCB walks the table top to
 * bottom and picks each row's type by checking the maps. It creates the resource, chains a
 * dependency on the previous row, and may add a monitor. openCB must run before applyCB, closeCB
 * or any button handler, because they all use the head it stores.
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
 * This is a Class for the Tab page that defines the group resources of win application.
 */
public class TabWizDefResWinAppSimple extends JPanel implements CalnotiaPlugIF{
	private static final long serialVersionUID = 1L;

	//Panel
	private JButton jButtonRemove = new JButton();
	private JButton jButtonDown = new JButton();
	private JButton jButtonEdit = new JButton();
	private JButton jButtonUp = new JButton();
	private JButton jButtonAddCom = new JButton();
	private JButton jButtonAddSer = new JButton();
	private JButton jButtonAddScript = new JButton();
	/**
	 * The left inset indents the button panel, and the extra top inset sets the title label a
	 * little apart from the page edge.
	 */
	private Border border1 = BorderFactory.createEmptyBorder(0, 10, 0, 0);
	private Border border2 = BorderFactory.createEmptyBorder(6, 10, 0, 0);
	private JPanel panel1 = new JPanel();
	private JScrollPane scrollPane = new JScrollPane();
	private JLabel jLabelTitle = new JLabel();
	private String[] colName1 = {"Order", "Name"};
	/**
	 * Rows are changed only through the buttons, so every cell is read-only; column 0 holds the
	 * 1-based order and column 1 the resource name.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName1, 0){
		private static final long serialVersionUID = 1L;
			@Override
			public boolean isCellEditable(int i, int j){
				return false;
			}
	};
	private JTable jTableResource = new JTable(jDTaM1);
	/**
	 * Reused in applyCB to hold the current script dialog's table: rows 0 and 1 give the
	 * activation and deactivation paths, and every row's column 1 names a file to copy.
	 */
	private JTable jTable = null;
	/**
	 * Stays null until the first openCB call, so it marks whether the one-time setup has already
	 * run.
	 */
	private JButton applyBtn = null;
	private String grpName = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * A resource name is expected in at most one of these maps; lookups check service, then appli,
	 * and treat anything else as a script.
	 */
	private HashMap<String, PropWizDefWinServiceSimple> service = new HashMap<String, PropWizDefWinServiceSimple>();
	private HashMap<String, PropWizDefWinAppliSimple> appli = new HashMap<String, PropWizDefWinAppliSimple>();
	private HashMap<String, PropWizDefWinScriptSimple> script = new HashMap<String, PropWizDefWinScriptSimple>();
	/**
	 * Property keys under parameters/ written on each resource, e.g. actpath becomes
	 * "parameters/actpath".
	 */
	private String path = "parameters/";
	private String servicename = this.path	+ "name";
	private String actpath = this.path	+ "actpath";
	private String deactpath = this.path	+ "deactpath";
	private String resident = this.path	+ "resident";
	/**
	 * Keys on a created monitor that point it at the resource it watches.
	 */
	private String pathName = "relation/name";
	private String pathType = "relation/type";
	private CalnotiaCfgClus cfgClus = null;
	private String strCreateMonitorType = null;
	/**
	 * Reset to true by each openCB so that the next time the table gains focus, focus moves to the
	 * add-services button.
	 */
	private boolean isFirst = true;
	/**
	 * Work directory of the head's system with a trailing separator; jButtonRemove_actionPerformed
	 * builds per-resource update paths from it.
	 */
	private String pathWorkRoot = null;

	/**
	 * Constructor <BR>
	 */
	public TabWizDefResWinAppSimple(String name){
		// Only the group name is stored here; the head and cluster are not known until openCB.
		this.grpName = name;
		this.jbInit();
	}

	/**
	 * Implementation of CalnotiaPlugIF interface.
	 *
	 * @return Properties to monitor.
	 */
	public String[] getTarget(){
		// A one-element array holding null, so the page names no property to watch.
		String[] ret = {null};
		return ret;
	}

	/**
	 * Initialization of panel
	 */
	private void jbInit(){
		//scrollPane
		this.scrollPane.setPreferredSize(new Dimension(0, 0));
		this.scrollPane.setViewportView(this.jTableResource);
		// Lets the first focus on the table after opening move focus to the add-services button.
		this.jTableResource.addFocusListener(new FocusAdapter(){
			@Override
			public void focusGained(FocusEvent e){
				jTableResource_focusGained(e);
			}
		});
		this.jTableResource.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		//panel1
		this.panel1.setLayout(new GridBagLayout());
		// One constraints object is reused and changed step by step, so each add() uses every
		// value set before it, not only the lines just above it.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		// The table spans all five button rows in column 0 and takes every extra pixel in both
		// directions.
		constraints.gridheight = 5;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;
		this.panel1.add(this.scrollPane, constraints);

		// The three add buttons span columns 1 and 2 and are sized by the preferred size 183 by
		// 25.
		constraints.gridx = 1;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(0, 5, 0, 5);
		this.jButtonAddSer.setPreferredSize(new Dimension(183, 25));
		this.jButtonAddSer.setText("add services");
		this.jButtonAddSer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{
				jButtonAddSer_actionPerformed(arg0);
			}
		});
		this.panel1.add(this.jButtonAddSer, constraints);
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 5, 0, 5);
		this.jButtonAddCom.setPreferredSize(new Dimension(183, 25));
		this.jButtonAddCom.setText("add command");
		this.jButtonAddCom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{
				jButtonAddCom_actionPerformed(arg0);
			}
		});
		this.panel1.add(this.jButtonAddCom, constraints);

		constraints.gridy = 2;
		this.jButtonAddScript.setPreferredSize(new Dimension(183, 25));
		this.jButtonAddScript.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{
				jButtonAddScript_actionPerformed(arg0);
			}
		});
		this.jButtonAddScript.setText("add scripts");
		this.panel1.add(this.jButtonAddScript, constraints);

		// From row 3 on, each button takes one column. Row 3 gets all the vertical slack and is
		// anchored south, which pushes the up/edit and down/remove pairs to the bottom.
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.SOUTH;
		this.jButtonUp.setPreferredSize(new Dimension(88, 25));
		this.jButtonUp.setText("up ");
		this.jButtonUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{
				jButtonUp_actionPerformed(arg0);
			}
		});
		this.panel1.add(this.jButtonUp, constraints);

		constraints.gridx = 2;
		this.jButtonEdit.setPreferredSize(new Dimension(88, 25));
		this.jButtonEdit.setText("edit");
		this.jButtonEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{
				jButtonEdit_actionPerformed(arg0);
			}
		});
		this.panel1.add(this.jButtonEdit, constraints);

		// weighty goes back to 0 so that only row 3 absorbs extra height.
		constraints.gridy = 4;
		constraints.gridx = 1;
		constraints.weighty = 0.0;

		this.jButtonDown.setPreferredSize(new Dimension(88, 25));
		this.jButtonDown.setText("down");
		this.jButtonDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{
				jButtonDown_actionPerformed(arg0);
			}
		});
		this.panel1.add(this.jButtonDown, constraints);

		constraints.gridx = 2;
		this.jButtonRemove.setPreferredSize(new Dimension(88, 25));
		this.jButtonRemove.setText("remove");
		this.jButtonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{
				jButtonRemove_actionPerformed(arg0);
			}
		});
		this.panel1.add(this.jButtonRemove, constraints);

		//jLabelTitle
		this.jLabelTitle.setText("Application Resource Priority List");
		this.jLabelTitle.setLabelFor(this.jTableResource);
		this.jLabelTitle.setBorder(this.border2);

		//panel1
		this.panel1.setBorder(this.border1);
		// The title goes above and the table with its buttons fills the rest of the page.
		BorderLayout bl = new BorderLayout();
		this.setLayout(bl);
		this.add(this.jLabelTitle,  BorderLayout.NORTH);
		this.add(this.panel1,  BorderLayout.CENTER);
	}

	/**
	 * Sets the localized texts from the resource bundle.
	 */
	private void init(){
		// Needs clpHead, so it is called only from openCB once the head is set; the localized
		// texts replace the default English ones set in jbInit.
		ResourceBundle rb = clpHead.getI18N("calnotia.resource.calnotia_simple");
		CalnotiaI18N.setBundle(this.jLabelTitle, rb, this.getClass().toString(), "jLabelTitle");
		CalnotiaI18N.setBundle(this.jTableResource, rb, this.getClass().toString(), "jTableResource");
		CalnotiaI18N.setBundle(this.jButtonAddSer, rb, this.getClass().toString(), "jButtonAddSer");
		CalnotiaI18N.setBundle(this.jButtonAddCom, rb, this.getClass().toString(), "jButtonAddCom");
		CalnotiaI18N.setBundle(this.jButtonAddScript, rb, this.getClass().toString(), "jButtonAddScript");
		CalnotiaI18N.setBundle(this.jButtonUp, rb, this.getClass().toString(), "jButtonUp");
		CalnotiaI18N.setBundle(this.jButtonDown, rb, this.getClass().toString(), "jButtonDown");
		CalnotiaI18N.setBundle(this.jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(this.jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
	}

	/**
	 * calnotiaA call this and get button object
	 *
	 * @param btn button
	 */
	public void openCB(JButton btn, CalnotiaHead clph,String name,String type,String serverName){
		// One-time setup on the first open: keep the button and head, fetch the cluster config and
		// work root, and load localized texts. Later opens skip this and keep the list built so
		// far.
		if (this.applyBtn == null){
			this.applyBtn = btn;
			this.clpHead = clph;
			this.cfgClus = this.clpHead.getCfgCluster();
			this.pathWorkRoot = this.clpHead.getClpSystem().getDirWorkPath() + File.separator;
			this.init();
		}
		this.isFirst = true;
		this.jButtonAddSer.requestFocusInWindow();
	}

	/**
	 * calnotiaA call this and check data.
	 *
	 * @return true/false
	 */
	public boolean applyBeforeCB(){
		return true;
	}

	/**
	 * calnotiaA call this and save clusterdata.
	 */
	public void applyCB(){
		// Writes every table row as a resource of this group, then clears the head's shared lists
		// and script folders.
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(this.cfgClus, this.grpName);

		if (this.jDTaM1.getRowCount() < 0)
			return;

		// Row order becomes a dependency chain: for rows A, B, C, B gets depend name=A and C gets
		// depend name=B, while A gets none.
		for(int i = 0; i < this.jDTaM1.getRowCount(); i++){
			this.resName = this.jDTaM1.getValueAt(i, 1).toString();
			// Type comes from map membership, not from the table, so a name in none of the maps is
			// treated as a script.
			if (service.containsKey(resName)){
				this.resType = "service";
			}
			else if(this.appli.containsKey(this.resName)){
				this.resType = "appli";
			}
			else{
				this.resType = "script";
			}
			grp.createResource(this.resName, this.resType);
			// The resource is created on the group first and then opened by name and type to set
			// its properties.
			CalnotiaCfgRes res = new CalnotiaCfgRes(this.cfgClus, this.resName, this.resType);
			res.setProperty("comment", "");
			if (i >= 1)
				res.setAttribute("depend", "name", this.jDTaM1.getValueAt(i-1, 1).toString());
			this.clpHead.LOG(8, this.getClass().getName()+" :: "+" : groupName[" + this.grpName
					+ "]  resourceName[" + this.resName
					+ "]  resourceType[" + this.resType + "]");
			// A service resource stores only its service name; a monitor of type servicew is added
			// when the dialog's check box is set.
			if (this.resType.equals("service")){
				InterfaceWinServiceSimple svc = this.service.get(this.resName);
				res.setProperty(this.servicename, svc.getServiceName());
				if (svc.isChecked()){
					this.strCreateMonitorType = "servicew";
					this.setCfgMonProperty(this.resName, this.strCreateMonitorType, this.grpName);
				}
			}
			else if (this.resType.equals("appli")){
				// A command resource stores activation path, deactivation path and the residing
				// value as a decimal string.
				InterfaceWinAppliSimple ap = this.appli.get(this.resName);
				res.setProperty(this.actpath, ap.getActPath());
				res.setProperty(this.deactpath, ap.getDeActPath());
				res.setProperty(this.resident, Integer.toString(ap.getResiding()));
				if (ap.isChecked()){
					this.strCreateMonitorType = "appliw";
					this.setCfgMonProperty(this.resName, this.strCreateMonitorType, this.grpName);
				}
			}
			else{
				// For a script, script table rows 0 and 1 hold the activation and deactivation
				// entries in column 1.
				InterfaceWinScriptSimple st = this.script.get(this.resName);
				this.jTable = st.getScriptTable();
				res.setProperty(this.actpath, this.jTable.getValueAt(0, 1).toString());
				res.setProperty(this.deactpath, this.jTable.getValueAt(1, 1).toString());
				String scrOrigPath = st.getPathScrOrig();
				// The result of mkdirs is only logged, at a different level for true and false.
				// The directory may already exist, in which case mkdirs returns false and the copy
				// still goes ahead.
				boolean fg = new File(scrOrigPath).mkdirs();
				if(fg) {clpHead.LOG(16, "mkdirs returned:" + fg);}
				else   {clpHead.LOG(1, "mkdirs returned:" + fg);}

				// The original script folder is emptied except for these two named files before
				// the listed scripts are copied in.
				String[] saveFiles = {"preactaction.bat","predeactaction.bat"};
				CalnotiaFile.clearDir(scrOrigPath, saveFiles);

				String editFileName = "";
				String origFileName = "";
				String workFileName = "";
				String fileName = "";
				// Rows with an empty file name are skipped. For each other row the copy prefers
				// the edited file and falls back to the work copy, e.g. if edit/start.bat exists
				// it is copied, otherwise work/start.bat is used.
				for (int j = 0; j < this.jTable.getRowCount(); j++){
					fileName = this.jTable.getValueAt(j, 1).toString();
					if(fileName.length() != 0){
						editFileName = st.getPathEdit() + File.separator + fileName;
						origFileName = st.getPathScrOrig() + File.separator + fileName;
						workFileName = st.getPathWork() + File.separator + fileName;
						if(new File(editFileName).exists()){
							this.clpHead.LOG(8, "applyCB filecopy [" + editFileName + "] [" + origFileName + "]");
							CalnotiaFile.fileCopy(editFileName, origFileName);
						}else{
							this.clpHead.LOG(8, "applyCB filecopy [" + workFileName + "] [" + origFileName + "]");
							CalnotiaFile.fileCopy(workFileName, origFileName);
						}
					}
				}
			}
		}
		/*script folder delete*/
		CommonSimple.removeFiles(clpHead, null);
		//List clear
		this.clpHead.simpleAppResNames.clear();
		// Both shared lists on the head are emptied after all rows are written, just as closeCB
		// does when the page closes.
		this.clpHead.simpleAppResMons.clear();
	}

	/**
	 * calnotiaA call this when the page is closed.
	 *
	 * @return true/false(default true)
	 */
	public boolean closeCB(){
		// Clears the same shared lists and script folders as applyCB, so closing without applying
		// leaves no entries behind; it always allows the close.
		this.clpHead.simpleAppResNames.clear();
		this.clpHead.simpleAppResMons.clear();

		//script folder delete
		CommonSimple.removeFiles(clpHead, null);

		return true;
	}
	private void jButtonAddSer_actionPerformed(ActionEvent e){
		PropWizDefWinServiceSimple dlg = null;
		InterfaceWinServiceSimple inter= null;
		// Read before the dialog opens so that, if nothing was selected, the first row can be
		// selected after the add.
		int selectRow = this.jTableResource.getSelectedRow();

		// Nothing is opened when this check reports false.
		if( !CommonSimple.canCreate(clpHead,3,grpName,this,1) ){
			return;
		}
		// A null interface and false open an empty dialog for a new resource; the edit handler
		// passes the existing dialog and true instead.
		dlg = new PropWizDefWinServiceSimple(this.clpHead.getOwnerDialog(this), this.clpHead,inter,false);
		this.clpHead.showDialog(this.clpHead.getOwnerDialog(this), dlg);
		if (dlg.isOK()== false)
			return;

		// The new row goes at the end, numbered one past the current count: with two rows it gets
		// order 3.
		String[] row = {null, null};
		//name/order
		row[0] = String.valueOf(this.jDTaM1.getRowCount() + 1);
		row[1] = dlg.getResourceName();
		WinTable.addRow(this.jDTaM1, row, 0, 0);
		//add object
		this.service.put(dlg.getResourceName(), dlg);
		// The dialog object itself is kept in the map so its values can be read at apply time and
		// reused as the starting point for edit.
		dlg = null;
		// If no row was selected before the add, the first row becomes selected so the edit, up,
		// down and remove buttons have a target.
		if (selectRow < 0)
			this.jTableResource.setRowSelectionInterval(0, 0);

	}

	/**
	 * Same flow as adding a service, but the dialog is kept in the command map.
	 */
	private void jButtonAddCom_actionPerformed(ActionEvent e){
		PropWizDefWinAppliSimple dlg = null;
		InterfaceWinAppliSimple inter= null;
		int selectRow = this.jTableResource.getSelectedRow();

		if( !CommonSimple.canCreate(clpHead,3,grpName,this,1) ){
			return;
		}
		dlg = new PropWizDefWinAppliSimple(this.clpHead.getOwnerDialog(this), this.clpHead,inter,false);
		this.clpHead.showDialog(this.clpHead.getOwnerDialog(this), dlg);
		if (dlg.isOK()== false)
			return;

		String[] row = {null, null};
		//name/order
		row[0] = String.valueOf(this.jDTaM1.getRowCount() + 1);
		row[1] = dlg.getResourceName();
		WinTable.addRow(this.jDTaM1, row, 0, 0);
		//add object
		this.appli.put(dlg.getResourceName(), dlg);
		dlg = null;
		if (selectRow < 0)
			this.jTableResource.setRowSelectionInterval(0, 0);
	}

	/**
	 * Same flow as adding a service, but the dialog also gets the group name and is kept in the
	 * script map.
	 */
	private void jButtonAddScript_actionPerformed(ActionEvent e){
		PropWizDefWinScriptSimple dlg = null;
		InterfaceWinScriptSimple inter= null;
		int selectRow = this.jTableResource.getSelectedRow();

		if( !CommonSimple.canCreate(clpHead,3,grpName,this,1) ){
			return;
		}
		dlg = new PropWizDefWinScriptSimple(this.clpHead.getOwnerDialog(this), this.clpHead,this.grpName,inter,false);
		this.clpHead.showDialog(this.clpHead.getOwnerDialog(this), dlg);

		if (dlg.isOK()== false)
			return;

		String[] row = {null, null};
		//name/order
		row[0] = String.valueOf(this.jDTaM1.getRowCount() + 1);
		row[1] = dlg.getResourceName();
		WinTable.addRow(this.jDTaM1, row, 0, 0);
		//add object
		this.script.put(dlg.getResourceName(), dlg);
		dlg = null;
		if (selectRow < 0)
			this.jTableResource.setRowSelectionInterval(0, 0);
	}
	private void jButtonEdit_actionPerformed(ActionEvent e){
		// Uses the lowest selected index; with single selection this is the only selected row, and
		// -1 when none is selected.
		if (this.jDTaM1.getRowCount() == 0)
			return;
		int rowNo = this.jTableResource.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0)
			return;
		// The name in column 1 is the key into whichever map holds the dialog.
		String name = this.jDTaM1.getValueAt(rowNo,1).toString();
		//get object
		if (this.service.containsKey(name)){
			InterfaceWinServiceSimple dlg = this.service.get(name);
			PropWizDefWinServiceSimple dlgnew = null;
			// The old dialog seeds the new one. On OK the map entry is moved to the possibly
			// renamed key and the table cell is updated, so the map and the table keep the same
			// names.
			dlgnew = new PropWizDefWinServiceSimple(this.clpHead.getOwnerDialog(this), this.clpHead,dlg,true);
			this.clpHead.showDialog(this.clpHead.getOwnerDialog(this), dlgnew);
			if (dlgnew.isOK()== false)
				return;
			//update dialog list
			this.service.remove(name);
			//name/order
			this.jDTaM1.setValueAt(dlgnew.getResourceName(),rowNo,1);
			//add object
			this.service.put(dlgnew.getResourceName(), dlgnew);
			dlg = null;
			dlgnew = null;
		}
		else if (this.appli.containsKey(name)){
			InterfaceWinAppliSimple dlg = this.appli.get(name);
			PropWizDefWinAppliSimple dlgnew = null;
			dlgnew = new PropWizDefWinAppliSimple(this.clpHead.getOwnerDialog(this), this.clpHead,dlg,true);
			this.clpHead.showDialog(this.clpHead.getOwnerDialog(this), dlgnew);
			if (dlgnew.isOK()== false)
				return;
			//update dialog list
			this.appli.remove(name);
			//name/order
			this.jDTaM1.setValueAt(dlgnew.getResourceName(),rowNo,1);
			//add object
			this.appli.put(dlgnew.getResourceName(), dlgnew);
			dlg = null;
			dlgnew = null;
		}
		else{
			// Names not in the service or command map are looked up as scripts, as in applyCB.
			InterfaceWinScriptSimple dlg = this.script.get(name);
			PropWizDefWinScriptSimple dlgnew = null;
			dlgnew = new PropWizDefWinScriptSimple(this.clpHead.getOwnerDialog(this), this.clpHead,this.grpName,dlg,true);
			this.clpHead.showDialog(this.clpHead.getOwnerDialog(this), dlgnew);
			if (dlgnew.isOK()== false)
				return;
			//update dialog list
			this.script.remove(name);
			//name/order
			this.jDTaM1.setValueAt(dlgnew.getResourceName(),rowNo,1);
			//add object
			this.script.put(dlgnew.getResourceName(), dlgnew);
			dlg = null;
			dlgnew = null;
		}
	}
	void jButtonRemove_actionPerformed(ActionEvent e){
		// Deletes the selected resource from its map, the table, the head's shared lists and its
		// update folder for this group.
		if (this.jDTaM1.getRowCount() == 0)
			return;
		int rowNo = this.jTableResource.getSelectionModel().getMinSelectionIndex();
		if (rowNo <0)
			return;
		String name = this.jDTaM1.getValueAt(rowNo, 1).toString();
		// Only the first map that holds the name loses it.
		if (this.service.containsKey(name))
			this.service.remove(name);
		else if(this.appli.containsKey(name))
			this.appli.remove(name);
		else
			this.script.remove(name);

		//re assign order
		this.jDTaM1.removeRow(rowNo);
		// After the row is removed, rows from that index down are renumbered. Removing the first
		// of orders 1, 2, 3 leaves rows numbered 1 and 2.
		for (int i= rowNo; i < this.jTableResource.getRowCount(); i++){
			this.jDTaM1.setValueAt(i+1,i,0);
		}
		// Selection stays at the same index, or moves to the new last row when the last row was
		// removed; with no rows left nothing is selected.
		if (this.jTableResource.getRowCount() > 0){
			if (rowNo >= this.jTableResource.getRowCount())
				rowNo--;

			this.jTableResource.setRowSelectionInterval(rowNo,rowNo);
		}

		//List clear
		this.clpHead.simpleAppResNames.remove(name);
		// The removed name is dropped from both shared lists on the head.
		this.clpHead.simpleAppResMons.remove(name);
		//update Group : Path
		String removePathEdit = this.pathWorkRoot + "update";
		ArrayList<String> FileArr = new ArrayList<String>();
		// The folder removed is workRoot/update/groupName/resourceName for the removed resource.
		String rmPthEdit = removePathEdit + File.separator + this.grpName + File.separator + name ;
		FileArr.add(rmPthEdit);
		//RemoveFiles
		CommonSimple.removeFiles(clpHead, FileArr);
	}
	private void jButtonUp_actionPerformed(ActionEvent e){
		if (this.jDTaM1.getRowCount() == 0)
			return;

		int rowNo = this.jTableResource.getSelectionModel().getMinSelectionIndex();
		// The top row, or no selection, cannot move up.
		if (rowNo <= 0)
			return;

		// Only the names in column 1 are swapped; column 0 keeps its order numbers and the maps
		// stay keyed by name, so the move changes only the order applyCB reads. The selection
		// follows the moved row.
		String tmpname = this.jDTaM1.getValueAt(rowNo, 1).toString();
		//name/order
		this.jDTaM1.setValueAt(this.jDTaM1.getValueAt(rowNo-1,1).toString(), rowNo, 1);
		this.jDTaM1.setValueAt(tmpname,rowNo-1, 1);

		//cursor update
		this.jTableResource.setRowSelectionInterval(rowNo-1,rowNo-1);
	}
	private void jButtonDown_actionPerformed(ActionEvent e){
		if (this.jDTaM1.getRowCount() == 0)
			return;

		int rowNo = this.jTableResource.getSelectionModel().getMinSelectionIndex();
		if (rowNo < 0)
			return;
		// The bottom row cannot move down; as with up, only the names swap and the selection
		// follows.
		if(rowNo == this.jDTaM1.getRowCount() - 1)
			return;

		String tmpname = this.jDTaM1.getValueAt(rowNo, 1).toString();
		//name/order
		this.jDTaM1.setValueAt(this.jDTaM1.getValueAt(rowNo+1,1).toString(), rowNo, 1);
		this.jDTaM1.setValueAt(tmpname,rowNo+1, 1);
		//cursor update
		this.jTableResource.setRowSelectionInterval(rowNo+1,rowNo+1);
	}
	private void setCfgMonProperty(String _resName, String _strCreateMonitorType,String _grpName) {
		// The monitor name is generated for the given type, created on the cluster, then filled in
		// with a target and a resource relation.
		String nm = CommonSimple.autoGenMonitor(this.clpHead, _strCreateMonitorType);
		this.cfgClus.createMonitor(nm, _strCreateMonitorType);
		this.clpHead.LOG(8, this.getClass().getName()+" :: "+" : groupName[" + _grpName
				+ "]  monitorName[" + nm
				+ "]  monitorType[" + _strCreateMonitorType + "]");
		CalnotiaCfgMonRes cfgMon =
				new CalnotiaCfgMonRes(this.cfgClus, nm, _strCreateMonitorType);
		cfgMon.setProperty("comment", "");
		// The target comes from the resName field, not the parameter; applyCB sets that field to
		// the same resource just before this call.
		cfgMon.setProperty("target",this.resName);
		cfgMon.setProperty(this.pathType, "rsc");
		cfgMon.setProperty(this.pathName, _resName);
	}
	private void jTableResource_focusGained(FocusEvent e) {
		// Only the first focus after each openCB moves focus to the add-services button; later
		// focus on the table stays where the user put it.
		if(!this.isFirst) return;
		jButtonAddSer.requestFocusInWindow();
		this.isFirst = false;
	}
}
