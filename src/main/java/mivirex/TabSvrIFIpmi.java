package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

public class TabSvrIFIpmi extends JPanel implements CalnotiaPlugIF {

    // GUI buider defined ----------------
    /**
     * Border layout
     */
    private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * A JPanel 2 that has a Border Layout.
     */
    private JPanel jPanel2 = new JPanel();
    /**
     * A JPanel 1.
     * This panel contains only notices.
     */
    private JPanel jPanel1 = new JPanel();
    /**
     * A push button.
     * Press this button to move down the "LAN Interface List" display items.
     */
    private JButton jButtonDown = new JButton();
    /**
     * A push button.
     * Press this button to move up the "LAN Interface List" display items.
     */
    private JButton jButtonUp = new JButton();
    /**
     * A push button.
     * Press this button to change the "LAN Interface List" display items.
     */
    private JButton jButtonEdit = new JButton();
    /**
     * A push button.
     * Press this button to remove the "LAN Interface List" display items.
     */
    private JButton jButtonRemove = new JButton();
    /**
     * A push button.
     * Press this button to add another "LAN Interface List" display items.
     */
    private JButton jButtonAdd = new JButton();
    /**
     * A JPanel 6 that has a Grid Layout.
     */
    private JPanel jPanel6 = new JPanel();
    /**
     * A JPanel 4 that has a Border Layout.
     */
    private JPanel jPanel4 = new JPanel();
    /**
     * A JPanel 5 that has a Grid Layout.
     */
    private JPanel jPanel5 = new JPanel();
    /**
     * A JPanel 3 that has a Border Layout.
     */
    private JPanel jPanel3 = new JPanel();
    /**
     * A grid layout 3.
     */
    private GridLayout gridLayout3 = new GridLayout();
    /**
     * A grid layout 2.
     */
    private GridLayout gridLayout2 = new GridLayout();
    /**
     * A Label 1.
     */
    private JLabel jLabel1 = new JLabel();
    /**
     * A label that asks to register a use candidate.
     */
    private JLabel jLabelPleaRegi = new JLabel();
    /**
     * A label 1 that indicates a LAN Interface List row will be appeared below.
     */
    private JLabel jLabelLANIFlist = new JLabel();
    /**
     * A Border layout 8.
     */
    private BorderLayout borderLayout8 = new BorderLayout();
    /**
     * A Border layout 2.
     */
    private BorderLayout borderLayout2 = new BorderLayout();
    /**
     * A Border layout 3.
     */
    private BorderLayout borderLayout3 = new BorderLayout();
    /**
     * A Border layout 4.
     */
    private BorderLayout borderLayout4 = new BorderLayout();
    /**
     * A Border 1.
     */
    private Border border1;
    /**
     * A Border 2.
     */
    private Border border2;
    /**
     * A Border 3.
     */
    private Border border3;
    /**
     * A Border 4.
     */
    private Border border4;
    /**
     * A Border 5.
     */
    private Border border5;
    /**
     * A scroll pane 1.
     */
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * contains a names of Columns.
     */
    private String[] colName = { "I/F No.", "Address", "User" };
    /**
     * Cells are read-only so that edits go through the Edit dialog only. The I/F No. column must
     * stay a sequential 1..n that matches the row index plus one.
     */
    private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0){
    	public boolean isCellEditable(int row, int column){
    		return false;
    	}
    };
    /**
     * contains a table.
     */
    private JTable jTable1 = new JTable(jDTaM1);
    /**
     * contains a names of Columns.
     */
    private String[] colName2 = { "I/F No.", "Address", "User", "Password" };
    /**
     * This parallel model is never attached to a table. It holds the password in column 3 and must
     * be kept row-aligned with jDTaM1: every add, remove, renumber and swap is done on both models
     * at the same index.
     */
    private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0){
    	public boolean isCellEditable(int row, int column){
    		return false;
    	}
    };
    // -----------------------------------
    /** wizard flag */
    private boolean wizard = true;
    /**
     * <li>Contains the "Apply" button in the Main Frame or the "Wizard Dialog".
     * <li>This field has to be set via openCB() navigated from parent's Main Frame or the "Wizard Dialog".
     */
    private JButton applyBtn = null;
    /**
     * <li>Contains a CalnotiaHead object. This item has to be set via openCB() navigated from parent's Main Frame.
     * <li>This field has to be set via openCB() navigated from parent's Main Frame or the "Wizard Dialog".
     */
    private CalnotiaHead clpHead = null;
    /** A resource name (server name). */
    private String resName = null;
    /** Contains the Cluster configuration instance. */
    private CalnotiaCfgClus ctClus = null;
    /**
     * Holds the configuration device IDs (20500-based) as they were when the panel was loaded or
     * last applied. applyBeforeCB and applyCB compare its size with the table row count to tell
     * whether rows were removed or added. Because Remove renumbers the rows below, the table
     * always numbers 1..n, so the dropped IDs are the entries at indexes at or above the current
     * row count.
     */
    private Vector tmpIFNo = new Vector();
    /** Number defined for applyCB method.*/
    private int applyCBNum = 0;
    /** Contains type of Force-Stop Mechanisms. */
    private String shareType = "ipmi";
    /** Contains minimum ID of Force-Stop Mechanisms. */
    private int shareMinID = 20500;
    /** Contains maximum ID of Force-Stop Mechanisms. */
    private int shareMaxID = 20599;
    /** Contains maximum number of I/F. */
    private int shareMaxIF = 1;
    /**
     * <li>Half-static final field of "/clpcluconf/forcestop".
     * <li>Strings in the cluster configuration file are represented below.
     * <pre>
     *  &lt;forcestop&gt;
     *        :
     *        :
     *  &lt;/forcestop&gt;
     * </pre>
     */
    private String pathForcestop = "cluster/forcestop";
    /**
     * <li>Half-static final field of "/clpcluconf/cialert".
     * <li>Strings in the cluster configuration file are represented below.
     * <pre>
     *  &lt;cialert&gt;
     *        :
     *        :
     *  &lt;/cialert&gt;
     * </pre>
     */
    private String pathCialert = "cluster/cialert";
    /** Property name of the user under a device. */
    private String pathUser = "user";
    /** Property name of the password under a device. */
    private String pathPassword = "password";
    /** Contains a parent component. */
    private Component parentComp;

    /**
     * Creates a panel that sets up the IPMI interface.
     * @param   Boolean value, true if this panel is used by the "Wizard Dialog,"
     *          false in case of Main Frame.
     * @see JLabel
     */
    public TabSvrIFIpmi(boolean wiz){
        // Must be set before jbInit and init, since init branches on it.
        this.wizard = wiz;

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize GUI controls.
     * @param   none
     * @return  void
     * @see BorderLayout
     * @see JButton
     * @see JPanel
     * @see JScrollPane
     * @see JTable
     * @see JLabel
     * @see ActionListener
     * @see ActionEvent
     * @see GridLayout
     * @see Border
     * @see BorderFactory
     */
    private void jbInit() throws Exception{
    	border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
    	border2 = BorderFactory.createEmptyBorder(0, 10, 5, 10);
    	border3 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
    	border4 = BorderFactory.createEmptyBorder(0, 15, 0, 15);
    	border5 = BorderFactory.createEmptyBorder(0, 15, 0, 25);

		this.setLayout(borderLayout1);
        jButtonDown.setText("Down(O)");
        jButtonDown.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {jButtonDown_actionPerformed(e);}});
        jButtonUp.setText("Up(U)");
        jButtonUp.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {jButtonUp_actionPerformed(e);}});
        jButtonEdit.setText("Edit(E)");
        jButtonEdit.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {jButtonEdit_actionPerformed(e);}});
        jButtonRemove.setText("Remove(R)");
        jButtonRemove.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {jButtonRemove_actionPerformed(e);}});
        jButtonAdd.setText("Add(D)");
        jButtonAdd.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {jButtonAdd_actionPerformed(e);}});
        jPanel6.setLayout(gridLayout3);
        jPanel5.setLayout(gridLayout2);
        jPanel3.setLayout(borderLayout8);
        gridLayout3.setRows(2);
        gridLayout3.setVgap(5);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(3);
        gridLayout2.setVgap(5);
        jLabel1.setPreferredSize(new Dimension(96, 17));
        jLabelLANIFlist.setLabelFor(jTable1);
        jLabelLANIFlist.setText("LAN I/F list(L)");
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jPanel1.setBorder(border1);
        jPanel2.setBorder(border2);
        jPanel4.setBorder(border3);
        jPanel5.setBorder(border4);
        jPanel6.setBorder(border5);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jLabelPleaRegi.setText("Please register a use candidate.");

        jPanel2.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(jLabelLANIFlist, BorderLayout.CENTER);
        jPanel2.add(jPanel3,  BorderLayout.EAST);
        jPanel5.add(jButtonAdd, null);
        jPanel5.add(jButtonRemove, null);
        jPanel5.add(jButtonEdit, null);
        jPanel2.add(jScrollPane1,  BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel3.add(jPanel6,  BorderLayout.SOUTH);
        jPanel3.add(jPanel5,  BorderLayout.NORTH);
        jPanel6.add(jButtonUp, null);
        jPanel6.add(jButtonDown, null);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jLabel1,  BorderLayout.WEST);
        jPanel1.add(jLabelPleaRegi, BorderLayout.CENTER);
        this.add(jPanel2, BorderLayout.CENTER);
    }

    /**
     * <li>Initialize the field.
     * <li>This method must be used after the clpHead field is logically validated.
     * @param   none
     * @return  void
     * @see CalnotiaCfgClus
     */
    private void init(){

    	// clpHead must already be set here; openCB assigns it just before calling this.
    	ResourceBundle rb = clpHead.getI18N();
    	CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
    	CalnotiaI18N.setBundle(jButtonDown, rb, this.getClass().toString(), "jButtonDown");
    	CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
    	CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
    	CalnotiaI18N.setBundle(jButtonUp, rb, this.getClass().toString(), "jButtonUp");
    	CalnotiaI18N.setBundle(jLabelLANIFlist, rb, this.getClass().toString(), "jLabelLANIFlist");
    	CalnotiaI18N.setBundle(jLabelPleaRegi, rb, this.getClass().toString(), "jLabelPleaRegi");
    	CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");

    	ctClus = clpHead.getCfgCluster();

    	/* edit device from Cluster configuration */
    	if( wizard ){
    		// In the wizard the server being edited is not read from the configuration. Only I/F
    		// numbers are copied from the first server listed, and address, user and password are
    		// left blank.
    		ArrayList enumSv = ctClus.openEnum("server");
    		/* set device name */
    		if( enumSv.size() != 0 ){
    			String cfgSvName = (String)ctClus.getEnumAttribute(enumSv, 0, "name");
    			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus,cfgSvName);

    			ArrayList enumSvDev = cfgSvr.openEnum("device");
    			for( int i=0; i<enumSvDev.size(); i++ ){
    				String devID = (String)cfgSvr.getEnumAttribute(enumSvDev, i, "id");
    				// Integer.parseInt throws NumberFormatException if a device id is not numeric.
    				// IDs outside 20500..20599 belong to other device types and are skipped.
    				int devIDint = Integer.parseInt(devID);
    				if(devIDint < shareMinID || devIDint > shareMaxID){
    					continue;
    				}

    				String[] row = { null, null, null };
    				// The configuration ID becomes a 1-origin table number, e.g. 20500 -> 1.
    				row[0] = cfg2tbl(devID);
    				row[1] = "";
    				row[2] = "";
    				String[] row2 = { null, "", "", null  };
    				row2[0] = row[0];
    				row2[3] = "";

    				WinTable.addRow(jDTaM1,row,0,0);
    				WinTable.addRow(jDTaM2,row2,0,0);
    				tmpIFNo.add(devID);
    			}
    			cfgSvr.closeEnum(enumSvDev);
    		}
    		ctClus.closeEnum(enumSv);
    	}
    	else{
    		// Outside the wizard, rows are loaded from this server's own devices. Missing
    		// properties become "" so later toString calls never see null.
    		CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, resName);
    		ArrayList enumSvDev = cfgSvr.openEnum("device");
    		for( int i=0; i<enumSvDev.size(); i++ ){
    			String devID = (String)cfgSvr.getEnumAttribute(enumSvDev, i, "id");
    			int devIDint = Integer.parseInt(devID);
    			if(devIDint < shareMinID || devIDint > shareMaxID){
    				continue;
    			}

    			String[] row = { null, null, null };
    			row[0] = cfg2tbl(devID);
    			row[1] = cfgSvr.getEnumProperty(enumSvDev, i, "info");
    			if(row[1] == null){row[1] = "";}
    			row[2] = cfgSvr.getEnumProperty(enumSvDev, i, pathUser);
    			if(row[2] == null){row[2] = "";}
    			String[] row2 = { null, "",  "", null  };
    			row2[0] = row[0];
    			row2[3] = cfgSvr.getEnumProperty(enumSvDev, i, pathPassword);
    			if(row2[3] == null){row2[3] = "";}

    			WinTable.addRow(jDTaM1,row,0,0);
    			WinTable.addRow(jDTaM2,row2,0,0);
    			tmpIFNo.add(devID);
    		}
    		cfgSvr.closeEnum(enumSvDev);
    	}

    	/* set selection mode & focused */
    	jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	if( jDTaM1.getRowCount() >= 1 ){
    		jTable1.setRowSelectionInterval(0, 0);
    	}

    	/* Add button can enter */
    	if( jDTaM1.getRowCount() >= shareMaxIF ){
    		jButtonAdd.setEnabled(false);
    	}

    	/* parent component */
    	if( wizard ){
    		parentComp = this;
    	}
    	else{
    		parentComp = clpHead.getOwnerDialog(this);
    	}

    	// --- SSS ---
    	if( clpHead.isSSS() ){
    		jLabelPleaRegi.setEnabled(false);
    		jLabelLANIFlist.setEnabled(false);
    		jTable1.setEnabled(false);
    		jTable1.setRowSelectionAllowed(false);
    		jButtonAdd.setEnabled(false);
    		jButtonDown.setEnabled(false);
    		jButtonEdit.setEnabled(false);
    		jButtonRemove.setEnabled(false);
    		jButtonUp.setEnabled(false);
    	}
    	// -----------

    }

    // callback functions  from Main Window

    /********************************************
     * openCB
     */
    /**
     * Callback method of CalnotiaPlugIF interface.
     * Sets a resource name & the Apply button as I/F field, then opens the "Server Propaty" tab.
     * @param   application tool bar button
     * @param   CalnotiaHead object
     * @param   resource name
     * @param   resource type
     * @param   resource parent name
     * @return  void
     * @see CalnotiaPlugIF
     */
    public void openCB( JButton btn, CalnotiaHead head, String name, String type, String serverName ){
        this.resName = name;

        // register a Apply button
        if( applyBtn == null ){
            this.applyBtn = btn;
            clpHead = head;

            init();
        }

        if( wizard ){
        	/* get server */
        	ArrayList enumSv = ctClus.openEnum("server");
        	if( enumSv.size() <= 0 ){
        		jButtonAdd.requestFocusInWindow();
        	}
        	else{
        		jButtonEdit.requestFocusInWindow();
        	}
        	ctClus.closeEnum(enumSv);
        }

    }

    /********************************************
     * applyBeforeCB
     */
    /**
     * Callback method of CalnotiaPlusIF interface.
     * Decides how applyCB updates the configuration, asking the user when
     * rows were removed and other servers exist.
     * @param
     * @return  always true
     * @see CalnotiaPlugIF
     */
	public boolean applyBeforeCB(){
		// Fewer rows than loaded means rows were removed.
		if( jDTaM1.getRowCount() < tmpIFNo.size() ){

			/* get server */
			ArrayList enumSv = ctClus.openEnum("server");

			/* warming: another Stop-Mechanism can exist on configuration file */
			if( (wizard && enumSv.size() >= 1) || (wizard == false && enumSv.size() >= 2) ){
				int ret = WinMsgBox.showDialog(clpHead, parentComp, clpHead.getTabTitle(wizard, this), 3022);
				// A return of 0 confirms deleting the removed I/Fs from every server.
				if( ret == 0 ){
					applyCBNum = 0;
				}
				else{
					// Otherwise the removed numbers are restored as blank rows. The counts become
					// equal again, and only the current server is rewritten.
					tableAddRawSpace();
					applyCBNum = 3;
				}
			}
			else{
				applyCBNum = 0;
			}
			ctClus.closeEnum(enumSv);
		}
		else if( jDTaM1.getRowCount() > tmpIFNo.size() ){
			applyCBNum = 2;
		}
		else{
			applyCBNum = 3;
		}

		return true;
	}

	/********************************************
	 * applyCB
	 */
	/**
	 * <li>Callback method of the CalnotiaPlusIF interface.
	 * </li><li>Updates a Cluster configuration instance.</li>
	 * @param none
	 * @return void
	 * @see CalnotiaPlugIF
	 */
	public void applyCB(){

		switch(applyCBNum){
		case 0:
			// remove the deleted I/F from the other servers
			ArrayList enumSv = ctClus.openEnum("server");
			for(int j=0;j<enumSv.size();j++){
				String cfgSvName = (String)ctClus.getEnumAttribute(enumSv, j, "name");
				CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus,cfgSvName);

				// In the wizard the current server is written by the pass after this switch, so it
				// is skipped here.
				if( resName.equals(cfgSvName) && wizard ){
					continue;
				}

				// Only indexes beyond the current row count, i.e. the removed highest numbers, are
				// deleted. Each server may hold at most one matching device per ID, hence the
				// break.
				for(int i=jDTaM1.getRowCount(); i<tmpIFNo.size(); i++){

					ArrayList enumSvDev = cfgSvr.openEnum("device");
					String tmpIFNoStr = (String)tmpIFNo.get(i).toString();

					for(int k=0; k<enumSvDev.size(); k++){

						String devID = (String)cfgSvr.getEnumAttribute(enumSvDev, k, "id");
						int devIDint = Integer.parseInt(devID);
						if(devIDint == Integer.parseInt(tmpIFNoStr)){
							cfgSvr.removeEnumElement(enumSvDev, k);
							clpHead.LOG(32,"remove : " + cfgSvName + " : "
									+ k + "/" + enumSvDev.size() + " :" + devID);
							break;
						}
					}
					cfgSvr.closeEnum(enumSvDev);
				}
			}
			ctClus.closeEnum(enumSv);

			/* force-stop */
			setClusterDevice();

			break;
		case 2:

			ArrayList enumSv2 = ctClus.openEnum("server");
			for(int j=0;j<enumSv2.size();j++){
				String cfgSvName = (String)ctClus.getEnumAttribute(enumSv2, j, "name");
				CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus,cfgSvName);

				if( resName.equals(cfgSvName) && wizard ){
					continue;
				}

				// Adds each new I/F to every other server as an empty entry, using the same
				// configuration ID, e.g. table number 1 -> device 20500.
				for(int i=tmpIFNo.size(); i<jDTaM1.getRowCount(); i++){

					String tmpIFNoStr = (String)jDTaM1.getValueAt(i, 0).toString();
					int tmpIFNoInt = Integer.parseInt(tmpIFNoStr);

					cfgSvr.setAttribute("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt)));
					String key = CalnotiaXML.makeAttribPath("device", "id", Integer.toString(tbl2cfg(tmpIFNoInt))) + "/";
					cfgSvr.setProperty(key + "type", shareType );
					cfgSvr.setProperty(key + "info", "");
					cfgSvr.setProperty(key + pathUser, "");
					cfgSvr.setProperty(key + pathPassword, "");
					clpHead.LOG(32,"add : " + cfgSvName + " : "
							+ i + "/" + jDTaM1.getRowCount() +" : " + tbl2cfg(tmpIFNoInt));
				}
			}
			ctClus.closeEnum(enumSv2);

			/* force-stop */
			setClusterDevice();

			break;
		default:
		}

		/* current server */
		ArrayList enumSv = ctClus.openEnum("server");
		for(int j=0;j<enumSv.size();j++){
			String cfgSvName = (String)ctClus.getEnumAttribute(enumSv, j, "name");
			if( ! resName.equals(cfgSvName) ){
				continue;
			}

			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus,cfgSvName);
			ArrayList enumSvDev = cfgSvr.openEnum("device");

			// In the wizard, devices are created or overwritten by ID. Outside it, only existing
			// entries whose ID matches a row are updated.
			if( wizard ){
				for(int i=0; i<jDTaM1.getRowCount(); i++){

					cfgSvr.setAttribute("device", "id", tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
					String key = CalnotiaXML.makeAttribPath("device", "id", tbl2cfg(jDTaM1.getValueAt(i, 0).toString())) + "/";
					cfgSvr.setProperty(key + "type", shareType );
					cfgSvr.setProperty(key + "info", jDTaM1.getValueAt(i, 1).toString());
					cfgSvr.setProperty(key + pathUser, jDTaM1.getValueAt(i, 2).toString());
					cfgSvr.setProperty(key + pathPassword, jDTaM2.getValueAt(i, 3).toString());
				}

				// With only this server configured, the switch above did not refresh the
				// cluster-wide entries, so it is done here.
				if( enumSv.size() == 1 ){
					/* force-stop */
					setClusterDevice();
				}
			}
			else{
				for(int i=0; i<jDTaM1.getRowCount(); i++){

					for(int k=0; k<enumSvDev.size(); k++){

						String devID = (String)cfgSvr.getEnumAttribute(enumSvDev, k, "id");
						int devIDint = Integer.parseInt(devID);
						if(devIDint != Integer.parseInt(tbl2cfg(jDTaM1.getValueAt(i, 0).toString()))){
							continue;
						}

						cfgSvr.setEnumProperty(enumSvDev, k, "type", shareType );
						cfgSvr.setEnumProperty(enumSvDev, k, "info", jDTaM1.getValueAt(i, 1).toString());
						cfgSvr.setEnumProperty(enumSvDev, k, pathUser, jDTaM1.getValueAt(i, 2).toString());
						cfgSvr.setEnumProperty(enumSvDev, k, pathPassword, jDTaM2.getValueAt(i, 3).toString());
						break;
					}
				}
			}
			ctClus.closeEnum(enumSvDev);

			break;
		}
		ctClus.closeEnum(enumSv);

		// Reloads the baseline from the table so that the next applyBeforeCB compares against what
		// was just written.
		tmpIFNo.clear();
		for(int i=0; i<jDTaM1.getRowCount(); i++){
			tmpIFNo.add(tbl2cfg(jDTaM1.getValueAt(i, 0).toString()));
		}

	}

    private int cfg2tbl(int cfg){
    	return intExchange(cfg,true);
    }
    private int tbl2cfg(int tbl){
    	return intExchange(tbl,false);
    }
    private String cfg2tbl(String cfg){
    	return Integer.toString(cfg2tbl(Integer.parseInt(cfg)));
    }
    private String tbl2cfg(String tbl){
    	return Integer.toString(tbl2cfg(Integer.parseInt(tbl)));
    }
    /**
     * With shareMinID 20500: configuration ID 20500 -> table 1, and 20599 -> 100; table 1 ->
     * 20500.
     */
    private int intExchange(int data, boolean cfg2tbl){
    	int ret;
    	if( cfg2tbl ){
    		/* intended to set 1-origin on table */
    		ret = data - shareMinID + 1;
    	}
    	else{
    		/* intended to set 1-origin on table */
    		ret = data + shareMinID - 1;
    	}

    	return ret;
    }

	/********************************************
	 * closeCB
	 */
	/**
	 * Callback method of CalnotiaPlugIF interface.
	 * Clears the held I/F numbers and the table rows.
	 * @param none
	 * @return always true
	 * @see CalnotiaPlugIF
	 */
	public boolean closeCB(){
		// Both models are emptied too, so a later init does not append to stale rows.
		if( tmpIFNo != null ){
			tmpIFNo.clear();
		}

		WinTable.removeRowAll(jDTaM1);
		WinTable.removeRowAll(jDTaM2);

		return true;
	}

	/********************************************
	 * getTarget()
	 */
	/**
	 * Callback method of CalnotiaPlugIF interface.
	 * Does not use in this class.
	 * @param none
	 * @return
	 * @see CalnotiaPlugIF
	 */
	public String[] getTarget(){
		return null;
	}

	/**
	 * Re-adds blank rows for the IDs removed since the last load, in order, so that the row count
	 * equals tmpIFNo.size() again.
	 */
	void tableAddRawSpace(){
		for(int i=jDTaM1.getRowCount(); i<tmpIFNo.size(); i++){

			String tmpIFNoStr = (String)tmpIFNo.get(i).toString();

			String[] row = { null, null, null };
			row[0] = cfg2tbl(tmpIFNoStr);
			row[1] = "";
			row[2] = "";
			String[] row2 = { null, "",  "", null  };
			row2[0] = row[0];
			row2[3] = "";

			WinTable.addRow(jDTaM1,row,0,0);
			WinTable.addRow(jDTaM2,row2,0,0);
		}
	}

    // ------------------------------------------------------------------
    // Other  methods -- Event Handler
    // ------------------------------------------------------------------

    /********************************************
     * jButtonAdd_actionPerformed
     */
    /**
     * Event Handler for jButtonAdd clock.
     * Adds "LAN Interface List" table items.
     * @param   ActionEvent object
     * @return  void
     * @see ActionEvent
     * @see TableModel
     * @see Vector
     */
    void jButtonAdd_actionPerformed(ActionEvent e) {
        Dialog owner = clpHead.getOwnerDialog(this);
        PropServerIpmi dlg = new PropServerIpmi(owner,clpHead,"","","",jDTaM1);
        clpHead.showDialog(owner,dlg);

        if( dlg.isOK() == true ){
            String[] row = { null, null, null  };
            // New rows are always numbered one past the last row. This keeps the 1..n numbering
            // that tbl2cfg and applyCB rely on.
            row[0] = Integer.toString(jDTaM1.getRowCount() + 1);
            String[] dlgText = dlg.getText();
            row[1] = dlgText[0];
            row[2] = dlgText[1];
            String[] row2 = { null, "", "", null  };
            row2[0] = row[0];
            row2[3] = dlgText[2];

            WinTable.addRow(jDTaM1,row,0,0);
            WinTable.addRow(jDTaM2,row2,0,0);

            if( wizard == false ){
                applyBtn.setEnabled(true);
            }

            // The first row is selected automatically so that Edit and Remove have a target.
            if( jDTaM1.getRowCount() == 1 ){
            	/* only first row is selected */
                jTable1.setRowSelectionInterval(0, 0);
            }

            if( jDTaM1.getRowCount() >= shareMaxIF ){
            	jButtonAdd.setEnabled(false);
            }
        }
    }

    /********************************************
     * jButtonRemove_actionPerformed
     */
    /**
     * Event Handler for jButtonRemove_actionPerformed clock.
     * Removes "LAN Interface List" table items.
     * @param   ActionEvent object
     * @return  void
     * @see ListSelectionModel
     * @see WinTable
     * @see DefaultTableModel
     * @see ActionEvent
     */
    void jButtonRemove_actionPerformed(ActionEvent e) {
        if (jDTaM1.getRowCount() == 0) {
          return;
        }

        // With SINGLE_SELECTION the minimum index is the selected row, or -1 when nothing is
        // selected.
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if( rowNo < 0 )     return;

        // remove rows
        jDTaM1.removeRow(rowNo);
        jDTaM2.removeRow(rowNo);

        // update row labels
        for(int i=rowNo; i<jDTaM1.getRowCount(); i++){
        	int ifNoInt = Integer.parseInt((String)jDTaM1.getValueAt(i, 0).toString());
        	jDTaM1.setValueAt(Integer.toString(ifNoInt-1), i, 0);
        	jDTaM2.setValueAt(Integer.toString(ifNoInt-1), i, 0);
        }

        if (jDTaM1.getRowCount() > 0) {
        	// If the last row was removed, the selection moves to the new last row.
        	if( rowNo >= jDTaM1.getRowCount() ){
        		rowNo--;
        	}
            jTable1.setRowSelectionInterval(rowNo, rowNo);
        }

        if( wizard == false ){
        	applyBtn.setEnabled(true);
        }

        // change to enable to regist
        if( jDTaM1.getRowCount() < shareMaxIF && clpHead.isSSS() == false ){
        	jButtonAdd.setEnabled(true);
        }
    }

    /********************************************
     * jButtonEdit_actionPerformed
     */
    /**
     * Event Handler for jButtonEdit_actionPerformed clock.
     * Changes "LAN Interface List" table items.
     * @param   ActionEvent object
     * @return  void
     * @see ListSelectionModel
     * @see DefaultTableModel
     * @see ActionEvent
     * @see Vector
     */
    void jButtonEdit_actionPerformed(ActionEvent e) {
        if( jDTaM1.getRowCount() == 0 ){
            return;
        }

        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if( rowNo < 0 ){
            return;
        }

        Dialog owner = clpHead.getOwnerDialog(this);
        // The current address, user and password are passed in, together with jDTaM1.
        PropServerIpmi dlg = new PropServerIpmi(owner, clpHead,
        		(String)jDTaM1.getValueAt(rowNo, 1).toString(), (String)jDTaM1.getValueAt(rowNo, 2).toString(), (String)jDTaM2.getValueAt(rowNo, 3).toString(),jDTaM1);
        clpHead.showDialog(owner,dlg);

        if( dlg.isOK() == true ){
        	String[] dlgText = dlg.getText();
            jDTaM1.setValueAt(dlgText[0], rowNo, 1);
            jDTaM1.setValueAt(dlgText[1], rowNo, 2);
            jDTaM2.setValueAt(dlgText[2], rowNo, 3);

            if( wizard == false ){
                applyBtn.setEnabled(true);
            }
        }
    }

    /********************************************
     * jButtonUp_actionPerformed
     */
    /**
     * Event Handler for jButtonUp_actionPerformed clock.
     * Moves up "LAN Interface List" table items.
     * @param   ActionEvent object
     * @return  void
     * @see ListSelectionModel
     * @see ActionEvent
     */
    void jButtonUp_actionPerformed(ActionEvent e) {
        if (jDTaM1.getRowCount() == 0)
          return;
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if( rowNo <= 0)
          return;

        // Only the address, user and password are swapped. The I/F No. column stays in place so
        // that the numbers keep following row order.
        String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
        jDTaM1.setValueAt( jDTaM1.getValueAt(rowNo - 1, 1).toString(), rowNo, 1);
        jDTaM1.setValueAt( tmpType, rowNo - 1, 1);
        String tmpUser = jDTaM1.getValueAt(rowNo, 2).toString();
        jDTaM1.setValueAt( jDTaM1.getValueAt(rowNo - 1, 2).toString(), rowNo, 2);
        jDTaM1.setValueAt( tmpUser, rowNo - 1, 2);
        String tmpPassword = jDTaM2.getValueAt(rowNo, 3).toString();
        jDTaM2.setValueAt( jDTaM2.getValueAt(rowNo - 1, 3).toString(), rowNo, 3);
        jDTaM2.setValueAt( tmpPassword, rowNo - 1, 3);

        jTable1.setRowSelectionInterval(rowNo - 1, rowNo - 1);

        if( wizard == false ){
        	applyBtn.setEnabled(true);
        }
    }

    /********************************************
     * jButtonDown_actionPerformed
     */
    /**
     * Event Handler for jButtonDown_actionPerformed clock.
     * Moves down "LAN Interface List" table items.
     * @param   ActionEvent object
     * @return  void
     * @see ListSelectionModel
     * @see ActionEvent
     */
    void jButtonDown_actionPerformed(ActionEvent e) {
        if (jDTaM1.getRowCount() == 0)
          return;
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        // The last row cannot move down, and -1 means no selection.
        if( rowNo < 0 || rowNo == (jDTaM1.getRowCount() - 1)){
          return;
        }

        String tmpType = jDTaM1.getValueAt(rowNo, 1).toString();
        jDTaM1.setValueAt( jDTaM1.getValueAt(rowNo + 1, 1).toString(), rowNo, 1);
        jDTaM1.setValueAt( tmpType, rowNo + 1, 1);
        String tmpUser = jDTaM1.getValueAt(rowNo, 2).toString();
        jDTaM1.setValueAt( jDTaM1.getValueAt(rowNo + 1, 2).toString(), rowNo, 2);
        jDTaM1.setValueAt( tmpUser, rowNo + 1, 2);
        String tmpPassword = jDTaM2.getValueAt(rowNo, 3).toString();
        jDTaM2.setValueAt( jDTaM2.getValueAt(rowNo + 1, 3).toString(), rowNo, 3);
        jDTaM2.setValueAt( tmpPassword, rowNo + 1, 3);

        jTable1.setRowSelectionInterval(rowNo + 1, rowNo + 1);

        if( wizard == false ){
        	applyBtn.setEnabled(true);
        }

    }

	/********************************************
	 * setClusterDevice
	 */
	/**
	 * Add setting onto the cluster configuration file when Force-Stop setting is changed.
	 * @param
	 * @return
	 * @see CalnotiaCfgClus
	 */
	void setClusterDevice(){
		// The same bmc list is rebuilt under both the forcestop and cialert paths.
		setClusDev(pathForcestop);
		setClusDev(pathCialert);
	}
	void setClusDev(String pathDev){
		String pathBmc = pathDev + "/" + "bmc";

		// The existing bmc entries are removed before the table rows are written back.
		ArrayList enumBmc = ctClus.openEnum(pathBmc);
		for( int i=0;i<enumBmc.size(); i++ ){
			ctClus.removeEnumElement(enumBmc, i);
		}

		for( int i=0; i<jDTaM1.getRowCount(); i++ ){
			String tmpIFNoStr = (String)jDTaM1.getValueAt(i, 0).toString();
			int tmpIFNoInt = Integer.parseInt(tmpIFNoStr);
			// The bmc id is 0-origin and its device property holds the full ID, e.g. table 1 ->
			// bmc id 0 with device 20500.
			ctClus.setAttribute(pathBmc, "id", Integer.toString(tbl2cfg(tmpIFNoInt) - shareMinID));
			String key = CalnotiaXML.makeAttribPath(pathBmc, "id", Integer.toString(tbl2cfg(tmpIFNoInt) - shareMinID));

			key = key + "/" + "device";
			ctClus.setProperty(key, Integer.toString(tbl2cfg(tmpIFNoInt)));
		}
		clpHead.LOG(32,"add : " + pathDev);

		ctClus.closeEnum(enumBmc);

	}
}
