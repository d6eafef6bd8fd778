/*
 * Provides a Swing tab for editing a server's disk interfaces (I/F number, mount point, GUID) and
 * writes them into the cluster configuration. The table model jDTaM1 is filled once in init from
 * config device IDs 10100–10199, which map to table numbers 1–100. tmpIFNo keeps the loaded IDs so
 * that later code can tell whether rows were added or removed. openCB must run first because it
 * sets clpHead and ctClus; applyBeforeCB must then precede applyCB, since it stores the mode in
 * applyCBNum, and closeCB clears the table. Other tabs' table models supply the IP addresses used
 * for disk lookups and the network-partition counts that cap the Add button.
 */
package mivirex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgNP;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaDataDisk;
import calnotia.CalnotiaDataDiskGroup;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.HttpException;
import calnotia.JSException;
import calnotia.WinMsgBox;
import calnotia.WinTable;
import calnotia.WinWaitCursor;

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

/**
 * Column 0 holds I/F numbers starting at 1 and tied to row position: moves swap only columns 1 and
 * 2, and removal renumbers the rows below.
 */
public class TabSvrIFWinDisk extends JPanel
                             implements CalnotiaPlugIF{
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JButton jButtonDown = new JButton();
    private JButton jButtonUp = new JButton();
    private JButton jButtonEdit = new JButton();
    private JButton jButtonRemove = new JButton();
    private JButton jButtonAdd = new JButton();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private GridLayout gridLayout3 = new GridLayout();
    private GridLayout gridLayout2 = new GridLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabelPleaRegi = new JLabel();
    private JLabel jLabelDiskIFlist = new JLabel();
    private BorderLayout borderLayout8 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private Border border1;
    private Border border2;
    private Border border3;
    private Border border4;
    private Border border5;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private String[] colName = {"I/F No.", "Mount Point", "GUID"};
    /**
     * Cells cannot be edited in place; the table changes only through the button handlers and the
     * load and apply code.
     */
    public DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
            public boolean isCellEditable(int row, int column){
                return false;
            }
        };
    private JTable jTable1 = new JTable(jDTaM1);

    /**
     * Selects between wizard behavior (numbers copied from the first priority-0 server, apply
     * button enabled once in openCB) and property behavior (resName's own devices, apply enabled
     * on each edit).
     */
    private boolean wizard = true;
    /**
     * Null until the first openCB stores its button; openCB runs init only while this is still
     * null.
     */
    private JButton applyBtn = null;
    private CalnotiaHead   clpHead     = null;
    /**
     * Replaced on every openCB call; it picks whose devices are loaded in property mode and which
     * server applyCB writes in full.
     */
    private String resName = null;

    private CalnotiaCfgClus ctClus = null;
    /**
     * Config device IDs as strings, in table order, as of the last load or apply; applyBeforeCB
     * compares its size with the row count to detect added or removed interfaces.
     */
    private Vector tmpIFNo = new Vector();

    /**
     * Set by applyBeforeCB and read by applyCB: 0 removes trailing devices from other servers, 2
     * adds new devices to them, 3 writes only the selected server.
     */
    private int applyCBNum = 0;

    private String shareType  = "disk";
    /**
     * Config IDs in the range shareMinID..shareMaxID are the disk interfaces this tab lists; ID
     * 10100 shows as table number 1.
     */
    private int    shareMinID = 10100;
    private int    shareMaxID = 10199;
    private int    shareMaxIF = 100;
    private Component parentComp;

    private CalnotiaDataDisk[] diskInfo = null;
    /**
     * Set from another tab's model; column 1 of each row is read as an IP address when a disk
     * dialog or query needs addresses.
     */
    private DefaultTableModel tableInterconnect = null;
    private DefaultTableModel tablePublic = null;
    /**
     * Filled by setTableNpDevices in parameter order; the summed row count is compared with
     * npMaxNum.
     */
    private DefaultTableModel[] tableNpDevices = {null, null, null, null};
    private String xmlPathHBMax = "all/num/npr";
    /**
     * Upper limit on network-partition entries; init replaces it with the cluster property at
     * xmlPathHBMax, or with 64 when that property is missing or empty.
     */
    private int    npMaxNum = 256;
    private String npType = "disknp";
    /**
     * Device property key for the mount point; init reads it, and applyCB writes the same key as
     * the literal "extend".
     */
    private String pathMountPoint = "extend";
    private String pathTimeout    = "iotimeout";
    private String pathTimeoutPolicy = "networkpartition/disknp/"+pathTimeout;

    /**
     * Builds only the layout, because localization and table loading need clpHead, which arrives
     * with the first openCB; an exception from jbInit is printed and swallowed.
     */
    public TabSvrIFWinDisk(boolean wiz) {
        wizard = wiz;
        try {
            jbInit();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the instruction label on top, and below it the table in a scroll pane, with
     * Add/Remove/Edit stacked at the upper right and Up/Down at the lower right; init later
     * replaces the English texts from the resource bundle.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        border2 = BorderFactory.createEmptyBorder(0,10,5,10);
        border3 = BorderFactory.createEmptyBorder(0,0,5,0);
        border4 = BorderFactory.createEmptyBorder(0,15,0,15);
        border5 = BorderFactory.createEmptyBorder(0,15,0,25);
        this.setLayout(borderLayout1);
        jButtonDown.setText("Down(O)");
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonDown_actionPerformed(e);
            }
        });
        jButtonUp.setText("Up(U)");
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonUp_actionPerformed(e);
            }
        });
        jButtonEdit.setText("Edit(E)");
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonEdit_actionPerformed(e);
            }
        });
        jButtonRemove.setText("Remove(R)");
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jButtonAdd.setText("Add(D)");
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        jPanel6.setLayout(gridLayout3);
        jPanel5.setLayout(gridLayout2);
        jPanel3.setLayout(borderLayout8);
        gridLayout3.setRows(2);
        gridLayout3.setVgap(5);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(3);
        gridLayout2.setVgap(5);
        jLabel1.setPreferredSize(new Dimension(96, 17));
        jLabelDiskIFlist.setLabelFor(jTable1);
        jLabelDiskIFlist.setText("DISK I/F list(L)");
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
        jPanel4.add(jLabelDiskIFlist, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.EAST);
        jPanel5.add(jButtonAdd, null);
        jPanel5.add(jButtonRemove, null);
        jPanel5.add(jButtonEdit, null);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel3.add(jPanel6, BorderLayout.SOUTH);
        jPanel3.add(jPanel5, BorderLayout.NORTH);
        jPanel6.add(jButtonUp, null);
        jPanel6.add(jButtonDown, null);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jLabel1, BorderLayout.WEST);
        jPanel1.add(jLabelPleaRegi, BorderLayout.CENTER);
        this.add(jPanel2, BorderLayout.CENTER);
    }

    /**
     * Runs once clpHead is known: it localizes the texts, reads the partition limit, fills the
     * table, records the loaded IDs in tmpIFNo, and applies the selection and SSS restrictions.
     */
    private void init(){
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jButtonAdd, rb, getClass().toString(), "jButtonAdd");
        CalnotiaI18N.setBundle(jButtonDown, rb, getClass().toString(), "jButtonDown");
        CalnotiaI18N.setBundle(jButtonEdit, rb, getClass().toString(), "jButtonEdit");
        CalnotiaI18N.setBundle(jButtonRemove, rb, getClass().toString(), "jButtonRemove");
        CalnotiaI18N.setBundle(jButtonUp, rb, getClass().toString(), "jButtonUp");
        CalnotiaI18N.setBundle(jLabelDiskIFlist, rb, getClass().toString(), "jLabelDiskIFlist");
        CalnotiaI18N.setBundle(jLabelPleaRegi, rb, getClass().toString(), "jLabelPleaRegi");
        CalnotiaI18N.setBundle(jTable1, rb, getClass().toString(), "jTable1");

        ctClus = clpHead.getCfgCluster();
        // An empty or missing value falls back to 64; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        String strNpMaxNum = ctClus.getProperty(xmlPathHBMax);
        if(strNpMaxNum == null || strNpMaxNum.length() == 0) {
        	npMaxNum = 64;
        }else {
        	npMaxNum = Integer.parseInt(strNpMaxNum);
        }
        // In the wizard, interface numbers are copied from the first server whose priority
        // property is "0", with mount point and GUID left blank for the user.
        if( wizard ){
            ArrayList enumSv = ctClus.openEnum( "server" );
            for( int j=0; j < enumSv.size(); j++ ){
                if( ctClus.getEnumProperty( enumSv, j, "priority" ).equals("0") ){
                    String cfgSvName = ctClus.getEnumAttribute( enumSv, j, "name" );
                    CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr( ctClus, cfgSvName );

                    ArrayList enumSvDev = cfgSvr.openEnum( "device" );
                    for( int i=0; i < enumSvDev.size(); i++ ){
                        String devID = cfgSvr.getEnumAttribute( enumSvDev, i, "id" );
                        int devIDint = Integer.parseInt(devID);
                        // IDs outside 10100–10199 are not listed on this tab.
                        if( devIDint < shareMinID || devIDint > shareMaxID ){
                            continue;
                        }

                        String row[] = { null, null, null };
                        // Shown as the table number, e.g. ID 10103 becomes "4", while tmpIFNo
                        // keeps the raw ID.
                        row[0] = cfg2tbl(devID);
                        row[1] = "";
                        row[2] = "";

                        WinTable.addRow( jDTaM1, row, 0, 0 );
                        tmpIFNo.add( devID );
                    }
                    cfgSvr.closeEnum( enumSvDev );
                    // Only the first priority-0 server is used; if there is none, the table stays
                    // empty.
                    break;
                }
            }
            ctClus.closeEnum( enumSv );
        }else{
            // Property mode loads resName's own devices, taking the mount point from "extend" and
            // the GUID from "info".
            CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr( ctClus, resName );

            ArrayList enumSvDev = cfgSvr.openEnum( "device" );
            for( int i=0; i < enumSvDev.size(); i++ ){
                String devID = cfgSvr.getEnumAttribute( enumSvDev, i, "id" );
                int devIDint = Integer.parseInt(devID);
                if( devIDint < shareMinID || devIDint > shareMaxID ){
                    continue;
                }

                String row[] = { null, null, null };
                row[0] = cfg2tbl(devID);
                row[1] = cfgSvr.getEnumProperty( enumSvDev, i, pathMountPoint );
                row[2] = cfgSvr.getEnumProperty( enumSvDev, i, "info" );

                WinTable.addRow( jDTaM1, row, 0, 0 );
                tmpIFNo.add( devID );
            }
            cfgSvr.closeEnum( enumSvDev );
        }
        // Single selection because every handler acts on getMinSelectionIndex only; preselecting
        // row 0 gives the buttons a target.
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if(jDTaM1.getRowCount() >= 1) {
        	jTable1.setRowSelectionInterval(0, 0);
        }

        // Disabled once the network-partition models already hold npMaxNum rows.
        jButtonAdd.setEnabled(isNotMaxNpNum());

        // Message boxes from applyBeforeCB and Remove use this as parent: the panel itself in the
        // wizard, the owning dialog otherwise.
        if( wizard ) parentComp = this;
        else parentComp = clpHead.getOwnerDialog(this);
        
        // In SSS mode the whole tab is read-only, and openCB skips re-enabling Add.
        if(clpHead.isSSS()) {
        	jLabelPleaRegi.setEnabled(false);
        	jLabelDiskIFlist.setEnabled(false);
			jTable1.setEnabled(false);
			jTable1.setRowSelectionAllowed(false);
			jButtonAdd.setEnabled(false);
			jButtonRemove.setEnabled(false);
			jButtonUp.setEnabled(false);
			jButtonDown.setEnabled(false);
			jButtonEdit.setEnabled(false);
        }
    }

    /**
     * Setup callback that must run before the others. In wizard mode on an online cluster it also
     * makes sure clpHead has disk information cached for resName, querying the servers when none
     * is cached.
     */
    public void openCB( JButton btn,
                        CalnotiaHead head,
                        String name,
                        String type,
                        String serverName){
        resName = name;
        // Only the first call stores the button and head and fills the table; later calls update
        // resName and button state.
        if( applyBtn == null ){
            applyBtn = btn;
            clpHead     = head;

            init();
        }
        
        // Re-evaluated on every call, because the row counts of the shared network-partition
        // models can differ between calls.
        if(!clpHead.isSSS()) {
        	jButtonAdd.setEnabled(isNotMaxNpNum());
        }

        if( wizard ){
            applyBtn.setEnabled( true );

            // focus the add button when no server exists yet
            ArrayList enumSv = clpHead.getCfgCluster().openEnum( "server" );
            // If Add is disabled by the partition limit, focus falls back to the apply button;
            // when servers already exist, focus always goes there.
            if(enumSv.size() <= 0) {
	            if( jButtonAdd.isEnabled() ) {
	        		jButtonAdd.requestFocusInWindow();
	        	}else {
	        		applyBtn.requestFocusInWindow();
	        	}
            }else {
            	applyBtn.requestFocusInWindow();
            }

            clpHead.getCfgCluster().closeEnum( enumSv );
        }
        
        // Only the wizard on an online cluster fetches disk data; the wait cursor runs as a thread
        // that is interrupted and joined below.
        if ( wizard && clpHead.isOnline() ) {
            CalnotiaDataDisk clpDiskInfo[] = null;
            
            WinWaitCursor winCur = new WinWaitCursor( clpHead.getOwnerDialog( this ) );
            winCur.start();
            
            // disk情報の取得
            CalnotiaDataDiskGroup clpDiskGroup = clpHead.diskinfo_getCalnotiaDataDiskGroup( resName );
            // A cached group for resName is reused; a missing group, or one without a disk array,
            // leads to a fresh query using the merged IP list.
            if ( clpDiskGroup != null ){
            	clpDiskInfo = clpDiskGroup.getCalnotiaDataDisk();
            }
            if ( clpDiskInfo == null ){
                try {
                    String serverIpAddress[] = getIpAddress();
	                clpDiskInfo = CalnotiaDataDisk.getClpDataDisk( clpHead, serverIpAddress );
	            }catch( HttpException ex ){
	                String msg[] = { null };
	                // The error ID becomes the single argument of message 40.
	                msg[0] = Integer.toString(ex.getErrorID());
	                WinMsgBox.showDialog(clpHead, this, msg, 40 );
	                clpDiskInfo = null;
	            }catch( JSException ex ){
	                String msg[] = { null };
	                msg[0] = Integer.toString(ex.getErrorID());
	                WinMsgBox.showDialog(clpHead, this, msg, 40 );
	                clpDiskInfo = null;
	            }
	            // The result is cached under resName even when it is null after an error, so later
	            // lookups find this group instead of querying again.
	            CalnotiaDataDiskGroup clpDisk = new CalnotiaDataDiskGroup( resName, clpDiskInfo );
	            clpHead.diskinfoAdd( clpDisk );
	        }
            
            // Interrupts the cursor thread and waits for it to end before openCB returns; an
            // InterruptedException while joining is ignored.
            winCur.interrupt();
            try {
    			winCur.join();
    		} catch ( InterruptedException ie ) {
    		} 
    		winCur = null;            
        }
    }
    /**
     * Picks applyCBNum by comparing the row count with tmpIFNo: fewer rows means removal, more
     * means addition, and an equal count means only the selected server's values are written. It
     * always returns true.
     */
    public boolean applyBeforeCB(){

        if( jDTaM1.getRowCount() < tmpIFNo.size() == true ){
            ArrayList enumSv = ctClus.openEnum( "server" );
            // Confirmation is asked only with at least one server in the wizard or at least two
            // otherwise; with fewer, mode 0 applies without asking.
            if((wizard && enumSv.size() >= 1) || (!wizard && enumSv.size() >= 2)) {
		        int ret = WinMsgBox.showDialog( clpHead,
		                                        parentComp,
		                                        clpHead.getTabTitle(wizard, this),
		                                        3007 );

		        // Answer 0 to message 3007 confirms removal on the servers applyCB walks; any
		        // other answer keeps the devices.
		        if( ret == 0 ){
		            applyCBNum = 0;
		        }else{
		            // Refills the removed numbers with blank rows, e.g. 3 loaded IDs and 2 rows
		            // add back a blank row "3", so the counts match and only the selected server
		            // is written.
		            tableAddRawSpace();
		            applyCBNum = 3;
		        }
            }else {
                applyCBNum = 0;
            }
            ctClus.closeEnum(enumSv);
        }else if( jDTaM1.getRowCount() > tmpIFNo.size() ){
            // Rows beyond tmpIFNo.size() are new, and applyCB must create them on the other
            // servers as well.
            applyCBNum = 2;
        }else{
            applyCBNum = 3;
        }
        return true;
    }
    /**
     * Adds or removes interfaces on the other servers according to applyCBNum, then writes type,
     * GUID and mount point for every row into resName's server, and finally rebuilds tmpIFNo from
     * the table so the next applyBeforeCB compares against the applied state.
     */
    public void applyCB(){
        //Set up all servers
        boolean npSetFlag = true;
        switch( applyCBNum ){
        case 0:
            {
                ArrayList enumSv = ctClus.openEnum( "server" );
                for( int j=0; j < enumSv.size(); j++ ){
                        String cfgSvName = ctClus.getEnumAttribute( enumSv, j, "name" );
                        CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr( ctClus, cfgSvName );
                        // In the wizard, resName is skipped here because the loop below writes it;
                        // in property mode, resName is included.
                        if( resName.equals(cfgSvName) && wizard ){
                            //wizard
                        }else{
                            // Only the IDs past the current row count are removed, since Remove
                            // renumbers rows and the highest numbers disappear; e.g. 3 loaded IDs
                            // and 2 rows remove tmpIFNo[2], ID 10102.
                            for( int i=jDTaM1.getRowCount(); i < tmpIFNo.size(); i++ ){
                            String tmpIFNoStr = tmpIFNo.get(i).toString();
                            ArrayList enumSvDev = cfgSvr.openEnum( "device" );
                            for( int k=0; k < enumSvDev.size(); k++ ){
                                String devID = cfgSvr.getEnumAttribute( enumSvDev, k, "id" );
                                int devIDint = Integer.parseInt(devID);
                                if( devIDint == Integer.parseInt(tmpIFNoStr) ){
                                    cfgSvr.removeEnumElement( enumSvDev, k );
                                    if( npSetFlag ){
                                        // The partition name is npType plus the table number, e.g.
                                        // ID 10102 gives "disknp3"; it is deleted only while
                                        // handling the first server processed, because npSetFlag
                                        // is cleared after that server.
                                        String nptypeName = npType + Integer.toString(Integer.parseInt(tmpIFNoStr) - shareMinID + 1);
                                        ctClus.deleteNetworkpartition( nptypeName, npType );
                                    }
                                    break;
                                }
                            }
                            cfgSvr.closeEnum( enumSvDev );
                            }
                            npSetFlag = false;
                        }
                }
                ctClus.closeEnum( enumSv );
            }
            break;

        case 2:
            {
                ArrayList enumSv = ctClus.openEnum( "server" );
                for( int j=0; j < enumSv.size(); j++ ){
                        String cfgSvName = ctClus.getEnumAttribute( enumSv, j, "name" );
                        CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr( ctClus, cfgSvName );
                        if( resName.equals(cfgSvName) && wizard ){
                            //wizard
                        }else{
                            // Each new row gets a device of type disk with empty info and mount
                            // point on every other server, e.g. table number 4 becomes ID 10103.
                            for( int i=tmpIFNo.size(); i < jDTaM1.getRowCount(); i++ ){
                                String tmpIFNoStr = jDTaM1.getValueAt( i , 0 ).toString();
                                int tmpIFNoInt = Integer.parseInt(tmpIFNoStr);
                                String key;
                                cfgSvr.setAttribute( "device", "id", Integer.toString(tbl2cfg(tmpIFNoInt)) );
                                key = CalnotiaXML.makeAttribPath( "device", "id", Integer.toString(tbl2cfg(tmpIFNoInt)) ) + "/";
                                cfgSvr.setProperty( key + "type", shareType );
                                key = CalnotiaXML.makeAttribPath( "device", "id", Integer.toString(tbl2cfg(tmpIFNoInt)) ) + "/";
                                cfgSvr.setProperty( key + "info", "" );
                               cfgSvr.setProperty( key + pathMountPoint, "" );
                                // The matching network partition is created once, for the first
                                // server processed, and its device property is set to the config
                                // ID.
                                if( npSetFlag ){
                                    String nptypeName = npType + Integer.toString(tbl2cfg(tmpIFNoInt) - shareMinID + 1);
                                    ctClus.createNetworkpartition( nptypeName, npType );
                                    CalnotiaCfgNP cfgNP = new CalnotiaCfgNP( ctClus, nptypeName, npType );
                                    cfgNP.setProperty( "device", Integer.toString(tbl2cfg(tmpIFNoInt)) );
                                }
                            }
                            npSetFlag = false;
                        }
                }
                ctClus.closeEnum( enumSv );
            }
            break;
        default:
            break;
        }

        //Set up the selected server
        ArrayList enumSv = ctClus.openEnum( "server" );
        // Only the server named resName is written; the loop breaks after it.
        for( int j=0; j < enumSv.size(); j++ ){
                String cfgSvName = ctClus.getEnumAttribute( enumSv, j, "name" );
                if( resName.equals(cfgSvName) == false ){
                    continue;
                }

                CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr( ctClus, cfgSvName );
                String key;
                ArrayList enumSvDev = cfgSvr.openEnum( "device" );

                // In the wizard, each row's ID is set via setAttribute, and then type, GUID
                // ("info") and mount point ("extend") are written under that ID's path.
                if( wizard ){
                    for( int i=0; i < jDTaM1.getRowCount(); i++ ){
                        cfgSvr.setAttribute( "device", "id", tbl2cfg(jDTaM1.getValueAt( i , 0 ).toString()) );
                        clpHead.LOG(32, "jDTaM1.getValueAt(i, 2).toString()\uff1a" + jDTaM1.getValueAt( i , 2 ).toString());
                        key = CalnotiaXML.makeAttribPath( "device", "id", tbl2cfg(jDTaM1.getValueAt( i , 0 ).toString()) ) + "/";
                        cfgSvr.setProperty( key + "type", shareType );
                        cfgSvr.setProperty( key + "info", jDTaM1.getValueAt( i , 2 ).toString() );
                        cfgSvr.setProperty( key + "extend", jDTaM1.getValueAt( i , 1 ).toString() );
                        //set network partition
                        if( enumSv.size() == 1 ){
                        	// When the server enum holds exactly one entry, each row also gets a
                        	// partition named npType plus its table number, e.g. row "2" gives
                        	// "disknp2", bound to ID 10101.
                        	String nptypeName = npType + jDTaM1.getValueAt( i, 0 );
                        	ctClus.createNetworkpartition( nptypeName, npType );
                        	CalnotiaCfgNP cfgNP = new CalnotiaCfgNP( ctClus, nptypeName, npType );
                            cfgNP.setProperty( "device", tbl2cfg(jDTaM1.getValueAt( i, 0 ).toString()) );
                        }
                    }
                }else{
                    // Property mode updates only devices already in the enum; mode 2 has already
                    // created the new rows' devices on resName, because resName is not skipped
                    // outside the wizard.
                    for( int i=0; i < jDTaM1.getRowCount(); i++ ){
                        for( int k=0; k < enumSvDev.size(); k++ ){
                            String devID = cfgSvr.getEnumAttribute( enumSvDev, k, "id" );
                            int devIDint = Integer.parseInt(devID);
                            if( devIDint == Integer.parseInt(tbl2cfg(jDTaM1.getValueAt( i , 0 ).toString())) ){
                                cfgSvr.setEnumProperty( enumSvDev, k, "type", shareType );
                                cfgSvr.setEnumProperty( enumSvDev, k, "info", jDTaM1.getValueAt( i , 2 ).toString() );
                                cfgSvr.setEnumProperty( enumSvDev, k, "extend", jDTaM1.getValueAt( i , 1 ).toString() );
                                break;
                            }
                        }
                    }
                }
                ctClus.closeEnum( enumSvDev );
                break;
        }
        ctClus.closeEnum( enumSv );

        // tmpIFNo now mirrors the table as config IDs, so a second apply without edits selects
        // mode 3.
        tmpIFNo.clear();
        for( int i=0; i < jDTaM1.getRowCount(); i++ ){
            tmpIFNo.add( tbl2cfg(jDTaM1.getValueAt( i , 0 ).toString()) );
        }
    }
    /**
     * Table number from config ID, e.g. 10100 gives 1.
     */
    private int cfg2tbl( int cfg ){
        return intExchange(cfg, true);
    }

    /**
     * Config ID from table number, e.g. 5 gives 10104.
     */
    private int tbl2cfg( int tbl ){
        return intExchange(tbl, false);
    }

    private String cfg2tbl( String cfg ){
        return Integer.toString( cfg2tbl(Integer.parseInt(cfg)) );
    }

    private String tbl2cfg( String tbl ){
        return Integer.toString( tbl2cfg(Integer.parseInt(tbl)) );
    }
    // converts between the config device ID and the 1-based table I/F number
    private int intExchange( int data, boolean cfg2tbl){
    	int ret;
    	// With shareMinID 10100: 10105 - 10100 + 1 = 6 one way, and 6 + 10100 - 1 = 10105 back.
    	if(cfg2tbl) ret = data - shareMinID + 1;
    	else        ret = data + shareMinID - 1;
        return ret;
    }

    /**
     * Drops the loaded IDs and every table row; it always returns true.
     */
    public boolean closeCB(){
        if (tmpIFNo != null) {
            tmpIFNo.clear();
        }
        WinTable.removeRowAll(jDTaM1);
        return true;
    }
    /**
     * Returns no target list.
     */
    public String[] getTarget(){
        return null;
    }

    /**
     * Appends a blank row for each tmpIFNo entry beyond the row count, numbered from its ID; e.g.
     * with IDs 10100–10102 loaded and one row left, rows "2" and "3" are added. Then selects row 0
     * if nothing is selected.
     */
    void tableAddRawSpace(){
        for( int i=jDTaM1.getRowCount(); i < tmpIFNo.size(); i++ ){
            String tmpIFNoStr = tmpIFNo.get(i).toString();
            String row[] = { null, null, null, null };
            row[0] = cfg2tbl(tmpIFNoStr);
            row[1] = "";
            row[2] = "";
            row[3] = "";
            WinTable.addRow( jDTaM1, row, 0, 0 );
        }
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if(rowNo < 0) {
        	jTable1.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Add always uses the online dialog.
     */
    void jButtonAdd_actionPerformed(ActionEvent e) {
        jButtonAdd_actionPerformed_online();
    }
    /**
     * Asks for a mount point and GUID in a dialog that receives the merged interconnect and public
     * IPs; on OK it appends a row numbered one past the row count, e.g. "3" after two rows.
     */
    void jButtonAdd_actionPerformed_online() {
        Vector tableExistVector = new Vector();

        Dialog owner = clpHead.getOwnerDialog(this);
        PropServerWinDiskIF dlg = new PropServerWinDiskIF(
        		owner, clpHead, resName, null, null, getIpAddress()
        );
        clpHead.showDialog(owner, dlg);
        tableExistVector.clear();

        if (dlg.isOK()) {
            String row[] = { null, null, null };
            row[0] = Integer.toString(jDTaM1.getRowCount() + 1);
            row[1] = dlg.getSelectedMountPoint();
            row[2] = dlg.getSelectedGuid();
            WinTable.addRow( jDTaM1, row, 0, 0 );
            // Only property mode enables apply per edit; the wizard already enabled it in openCB.
            if (!wizard) applyBtn.setEnabled( true );
            if(jDTaM1.getRowCount() == 1) {
            	jTable1.setRowSelectionInterval(0, 0);
            }

            // Re-evaluated against the network-partition limit after each addition.
            jButtonAdd.setEnabled(isNotMaxNpNum());
        }
    }


	// offline用
    void jButtonAdd_actionPerformed_offline() {
        Vector tableExistVector = new Vector();

        Dialog owner = clpHead.getOwnerDialog(this);
        PropServerWinDiskIFDir dlg;
        // Offline variant: the directory dialog supplies only a GUID, and the row is built with
        // blank mount point and GUID columns and that GUID as a fourth element.
        dlg = new PropServerWinDiskIFDir( owner, clpHead, null );
        clpHead.showDialog(owner, dlg);
        tableExistVector.clear();

        if (dlg.isOK()) {
            String row[] = { null, null, null, null };
            row[0] = Integer.toString(jDTaM1.getRowCount() + 1);
            row[1] = "";
            row[2] = "";
            row[3] = dlg.getGuid();
            WinTable.addRow( jDTaM1, row, 0, 0 );
            if (!wizard) applyBtn.setEnabled( true );
            if(jDTaM1.getRowCount() == 1) {
            	jTable1.setRowSelectionInterval(0, 0);
            }
            jButtonAdd.setEnabled(isNotMaxNpNum());
        }
    }

    /**
     * Returns with no effect when the table is empty or nothing is selected; otherwise the
     * heartbeat check may refuse the removal before any row changes.
     */
    void jButtonRemove_actionPerformed(ActionEvent e){
        if( jDTaM1.getRowCount() == 0 ){
            return;
        }
        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if( rowNo < 0 ){
            return;
        }

        // the last I/F number disappears on removal; refuse if a disk heartbeat uses it
        ArrayList enumTypes = ctClus.openEnum( "heartbeat/diskhb" );
        for( int j=0; j < enumTypes.size(); j++ ){
            String devID = ctClus.getEnumProperty( enumTypes, j, "device" );
            int devIDint = Integer.parseInt( devID );
            // e.g. with rows 1–3, removing any row leaves 1–2, so number 3 (config ID 10102) is
            // compared with each diskhb device ID, and a match shows message 3003 with "3".
            String[] lastIFNoStr = {jDTaM1.getValueAt(jDTaM1.getRowCount()-1, 0).toString()};
            if( devIDint == Integer.parseInt(tbl2cfg( lastIFNoStr[ 0 ] )) ){

                WinMsgBox.showDialog( clpHead,
                                      parentComp,
                                      clpHead.getTabTitle(wizard, this),
                                      lastIFNoStr,
                                      3003 );
                ctClus.closeEnum( enumTypes );
                return;
            }
        }
        ctClus.closeEnum( enumTypes );
        jDTaM1.removeRow( rowNo );

        //renumbering the I/F numbers
        for( int i=rowNo; i < jDTaM1.getRowCount(); i++ ){
            int iFNoInt = Integer.parseInt(jDTaM1.getValueAt(i, 0).toString());
            // e.g. rows 1, 2, 3 with index 0 removed leave 2, 3, which become 1, 2.
            jDTaM1.setValueAt(Integer.toString(iFNoInt - 1), i, 0);
        }

        if( jDTaM1.getRowCount() > 0 ){
            // Selection stays at the same index, or moves to the new last row when the removed row
            // was the last one.
            if( rowNo >= jDTaM1.getRowCount() )
                rowNo --;

            jTable1.setRowSelectionInterval(rowNo, rowNo);
        }

        if (!wizard)
            applyBtn.setEnabled( true );

        jButtonAdd.setEnabled(isNotMaxNpNum());
    }

    /**
     * Opens the add dialog prefilled with the selected row's mount point and GUID and writes both
     * back on OK; the I/F number is unchanged.
     */
    void jButtonEdit_actionPerformed(ActionEvent e) {

        if (jDTaM1.getRowCount() == 0) {
            return;
        }

        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if (rowNo < 0)
            return;

        Vector tableExistVector = new Vector();

        Dialog owner = clpHead.getOwnerDialog(this);
        PropServerWinDiskIF dlg = new PropServerWinDiskIF(
        		owner, clpHead, resName,
                jDTaM1.getValueAt( rowNo , 1 ).toString(),
                jDTaM1.getValueAt( rowNo , 2 ).toString(),
                getIpAddress()
        );
        clpHead.showDialog(owner, dlg);

        tableExistVector.clear();

        if (dlg.isOK()) {
            jDTaM1.setValueAt(dlg.getSelectedMountPoint(), rowNo, 1);
            jDTaM1.setValueAt(dlg.getSelectedGuid(), rowNo, 2);

            if (!wizard)
                applyBtn.setEnabled( true );
        }
    }

    /**
     * Swaps mount point and GUID with the row above while the numbers stay fixed, so the moved
     * data takes the lower number; the selection follows the data.
     */
    void jButtonUp_actionPerformed(ActionEvent e) {

        if (jDTaM1.getRowCount() == 0) {
            return;
        }

        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        // Nothing happens with no selection or on row 0.
        if (rowNo <= 0) {
            return;
        }

        String tmpType = jDTaM1.getValueAt( rowNo , 1 ).toString();
        jDTaM1.setValueAt( jDTaM1.getValueAt( rowNo-1, 1 ).toString(), rowNo, 1 );
        jDTaM1.setValueAt( tmpType, rowNo-1, 1 );

        String tmpType2 = jDTaM1.getValueAt( rowNo , 2 ).toString();
        jDTaM1.setValueAt( jDTaM1.getValueAt( rowNo-1, 2 ).toString(), rowNo, 2 );
        jDTaM1.setValueAt( tmpType2, rowNo-1, 2 );

        jTable1.setRowSelectionInterval(rowNo-1, rowNo-1);

        if (!wizard)
            applyBtn.setEnabled( true );
    }

    /**
     * Swaps mount point and GUID with the row below, so the data takes the higher number; the
     * selection follows it.
     */
    void jButtonDown_actionPerformed(ActionEvent e) {
        if( jDTaM1.getRowCount() == 0 ){
            return;
        }

        int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
        // Nothing happens with no selection or on the last row.
        if( rowNo < 0 || rowNo == jDTaM1.getRowCount()-1)
            return;

        String tmpType = jDTaM1.getValueAt( rowNo , 1 ).toString();
        jDTaM1.setValueAt( jDTaM1.getValueAt( rowNo+1, 1 ).toString(), rowNo, 1 );
        jDTaM1.setValueAt( tmpType, rowNo+1, 1 );

        String tmpType2 = jDTaM1.getValueAt( rowNo , 2 ).toString();
        jDTaM1.setValueAt( jDTaM1.getValueAt( rowNo+1, 2 ).toString(), rowNo, 2 );
        jDTaM1.setValueAt( tmpType2 , rowNo+1, 2 );

        jTable1.setRowSelectionInterval(rowNo+1, rowNo+1);

        if (!wizard)
            applyBtn.setEnabled( true );
    }

    /**
     * Appends the GUID column of every row to the given vector and returns that same vector.
     */
    Vector tableToVector(Vector tableExistVector) {
        for (int i=0; i < jDTaM1.getRowCount(); i++) {
            tableExistVector.add(jDTaM1.getValueAt(i, 2).toString());
        }
        return tableExistVector;
    }

    /**
     * Online with data, or offline: Add, Remove and Edit are enabled; online without data: all
     * three are disabled. Up and Down are left as they are.
     */
    private void setButtons(boolean isOnline, boolean hasData) {
        if (isOnline) {
            if (hasData) {
                jButtonAdd.setEnabled(true);
                jButtonRemove.setEnabled(true);
                jButtonEdit.setEnabled(true);
            } else {
                jButtonAdd.setEnabled(false);
                jButtonRemove.setEnabled(false);
                jButtonEdit.setEnabled(false);
            }
        } else {
            jButtonAdd.setEnabled(true);
            jButtonRemove.setEnabled(true);
            jButtonEdit.setEnabled(true);
        }
    }

    /**
     * set DefaultTableModel Interconnect
     * @param tableModelInterconnect タブの情報
     */
    public void setInterconnectTable(DefaultTableModel tableModelInterconnect) {
    	// Stored for getIpAddress; it is read only when a dialog opens or a disk query runs.
    	this.tableInterconnect = tableModelInterconnect;
    }

    /**
     * set DefaultTableModel Public
     * @param tableModelPublic タブの情報
     */
    public void setPublicTable(DefaultTableModel tableModelPublic) {
    	this.tablePublic = tableModelPublic;
    }

    /**
     * Merges interconnect IPs, then public IPs, dropping duplicates and keeping first-seen order;
     * e.g. {A, B} and {B, C} give {A, B, C}. When neither list has entries, the result is an empty
     * array, not null.
     */
    private String[] getIpAddress() {
    	Vector vec = new Vector();
    	String[] icIP = getInterconnectIpList();
    	String[] pbIP = getPublicIpList();

    	if(icIP == null || icIP.length == 0) {
    	} else {
    		for(int i=0; i<icIP.length; i++) {
    			if(!vec.contains(icIP[i])) {
    				vec.add(icIP[i]);
    			}
    		}
    	}
    	if(pbIP == null || pbIP.length == 0) {
    	} else {
    		for(int i=0; i<pbIP.length; i++) {
    			if(!vec.contains(pbIP[i])) {
    				vec.add(pbIP[i]);
    			}
    		}
    	}
    	String[] retIP = new String[vec.size()]; 
    	for(int i=0; i<vec.size(); i++) {
    		retIP[i] = vec.get(i).toString();
    	}
    	return retIP;
    }
    
    /**
     * Returns the non-empty column-1 values of the interconnect model in row order, or null when
     * the model is unset, has no rows, or has only blank IPs; a first pass counts them so the
     * array is exactly that size.
     */
    private String[] getInterconnectIpList() {
    	String[] intercIpList = null;
    	
    	if(tableInterconnect == null) {
    		intercIpList = null;
    		return null;
    	}
        int listCnt = tableInterconnect.getRowCount();
        if(listCnt == 0) {
    		intercIpList = null;
    		return null;
        }
        String ip = "";
        int ipNum = 0;
        for(int i=0; i<listCnt; i++) {
        	ip = tableInterconnect.getValueAt(i, 1).toString();
        	if(ip.length() != 0) {
        		ipNum ++;
        	}
        }
        if(ipNum == 0) {
    		intercIpList = null;
    		return null;
        }
        // The second pass fills the array in the same row order, reusing ipNum as the write index.
        intercIpList = new String[ipNum];
        ipNum = 0;
        
        for(int i=0; i<listCnt; i++) {
        	ip = tableInterconnect.getValueAt(i, 1).toString();
        	if(ip.length() != 0) {
        		intercIpList[ipNum] = ip;
        		ipNum ++;
        	}
        }
    	return intercIpList;
    }

    /**
     * Same rules as getInterconnectIpList, applied to the public model.
     */
    private String[] getPublicIpList() {
    	String[] publicIpList = null;
    	
    	if(tablePublic == null) {
    		publicIpList = null;
    		return null;
    	}
        int listCnt = tablePublic.getRowCount();
        if(listCnt == 0) {
        	publicIpList = null;
    		return null;
        }
        String ip = "";
        int ipNum = 0;
        for(int i=0; i<listCnt; i++) {
        	ip = tablePublic.getValueAt(i, 1).toString();
        	if(ip.length() != 0) {
        		ipNum ++;
        	}
        }
        if(ipNum == 0) {
        	publicIpList = null;
    		return null;
        }
        publicIpList = new String[ipNum];
        ipNum = 0;
        
        for(int i=0; i<listCnt; i++) {
        	ip = tablePublic.getValueAt(i, 1).toString();
        	if(ip.length() != 0) {
        		publicIpList[ipNum] = ip;
        		ipNum ++;
        	}
        }
    	return publicIpList;
    }
    
    /**
     * set DefaultTableModel NpDevices
     * @param dtmComnp タブの情報
     * @param dtmDisknp タブの情報
     * @param dtmPingnp タブの情報
     * @param dtmMajonp タブの情報
     */
    public void setTableNpDevices(DefaultTableModel dtmComnp, DefaultTableModel dtmDisknp, 
    							  DefaultTableModel dtmPingnp, DefaultTableModel dtmMajonp ) {
    	// Slots 0–3 follow the parameter order; a null slot counts as zero rows.
    	tableNpDevices[0] = dtmComnp;
    	tableNpDevices[1] = dtmDisknp;
    	tableNpDevices[2] = dtmPingnp;
    	tableNpDevices[3] = dtmMajonp;
    }
    
    /**
     * Sums the rows of every non-null partition model, e.g. 2 + 1 + 0 + 3 = 6.
     */
    private int getCurrentNpNum() {
    	int ret = 0;
    	for(int i=0; i<tableNpDevices.length; i++) {
    		if(tableNpDevices[i] != null) {
    			ret += tableNpDevices[i].getRowCount();
    		}
    	}
    	return ret;
    }
    
    /**
     * Strict comparison: with npMaxNum 64, 63 entries still allow Add and 64 do not.
     */
    private boolean isNotMaxNpNum() {
    	return getCurrentNpNum() < npMaxNum;
    }

}
