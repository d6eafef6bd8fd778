/*
 * Modal Swing dialog for tuning a disk-style cluster resource. It picks a set of tuning tabs from
 * the resource type string and hands each tab the Apply button, the head object and the resource
 * identity through openCB. On OK or Apply it validates every tab, and outside wizard mode it
 * writes each tab's values to the configuration. It then derives the activation and deactivation
 * timeouts from the stored properties and writes them back. Cancel, Escape and closing the window
 * all share one path: reload the tabs, close them, then dispose.
 */
package gartavo;

import calnotia.CalnotiaCfgRes;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

/**
 * The management class of the tuning dialog for the disk.
 */
public
class PropResDetailTurnDisk extends JDialog
{
	private static final boolean
		USE_QUOTA_TAB = false;
	private JPanel jPanel1 = new JPanel();
	private BorderLayout 	borderLayout1 	= new BorderLayout();
	private JTabbedPane 	jTabbedPane1 	= new JTabbedPane();
	private JButton 		jButtonOk 		= new JButton();
	private JButton 		jButtonCancel 	= new JButton();
	private FlowLayout 		flowLayout1 	= new FlowLayout();
	private Border 			border1;
	private JButton 		jButtonApply 	= new JButton();

	// tab kept selected
	private int	selectIndex;
	
	/**
	 * Only the tabs that match tabType are built in jbInit; the rest stay null. That is why every
	 * fan-out method below checks each tab for null before calling it.
	 */
	private TabResTuneDiskMount 	tabMount   		= null;
	private TabResTuneDiskUnmount 	tabUnmount 		= null;
	private TabResTuneDiskFsck    	tabFsck    		= null;
	private TabResTuneDiskMd    	tabMd      		= null;
	private TabResTuneDiskNas     	tabNas     		= null;
	private TabResTuneDiskQuota		tabQuota		= null;
	private TabResTuneDiskBind		tabBind			= null;
	private TabResTuneDiskUnbind	tabUnbind		= null;
	private TabResTuneDiskMdDriver	tabMdDrv		= null;
	private TabResTuneDiskSsd    	tabSsd      	= null;
	private TabResTuneDiskXfsRepair tabXfsRepair    = null;
	
	private CalnotiaHead 	clpHead			= null;
	private String			resourceName	= null;
	private String 			resourceType	= null;
	/**
	 * In wizard mode OK and Apply never write the configuration here, and only in this mode do
	 * tabReload and tabReset do anything.
	 */
	private boolean 		wizard 			= false;
	/**
	 * Set to true after a validation passes on OK or Apply, and read back through isOK. tabReload
	 * clears it again, but only for resources of type "disk".
	 */
	private boolean			selectedOK		= false;
	/**
	 * Chooses the xfs-repair tab over Fsck for the normal tab set. In the timeout formulas it
	 * swaps in the xfs timeout and ignores the fix option.
	 */
	private boolean         isXfs			= false;
	
	/**
	 * Set once in the constructor from the type string. jbInit, init and applyBefore all switch on
	 * it.
	 */
	private int 			tabType;
	private final int 		TAB_TYPE_NORMAL = 0;
	private final int 		TAB_TYPE_NAS    = 1;
	private final int 		TAB_TYPE_MD     = 2;
	private final int 		TAB_TYPE_RAW    = 3;
	/**
	 * A property whose value is exactly this string counts as an enabled fsck option.
	 */
	private static final String	CLP_TYPE_USE   = "1";
	/**
	 * Used as the unmount retry interval when that property is missing or empty.
	 */
	private static final String	UNMOUNT_RETRY_INTERVAL = "5";


	/*--------------------------------------------------#
	 * properties path                                  #
	 *--------------------------------------------------*/
	private String pathP = "parameters/";
	/**
	 * Paths are relative to the resource's properties. Most sit under "parameters/", but the act/
	 * and deact/ paths are where the derived timeouts get written.
	 */
	private String pathDiskType = pathP + "disktype";
	private String pathRosetS   = pathP + "roset" + "/";
	private String pathRosetTo  = pathRosetS + "timeout";
	private String pathRelpathS   = pathP + "relpath" + "/";
	private String pathRelpathTo  = pathRelpathS + "timeout";
	private String pathFsckS    = pathP + "fsck" + "/";
	private String pathFsckTo   = pathFsckS + "timeout";
	private String pathXfsTo    = pathFsckS + "xfstimeout";
	private String pathRestOpt  = pathFsckS + "rebuildopt";
	private String pathRestFix  = pathFsckS + "fixopt";
	private String pathMountS   = pathP + "mount" + "/";
	private String pathMountTo  = pathMountS + "timeout";
	private String pathUmountS  = pathP + "umount" + "/";
	private String pathUmountTo = pathUmountS + "timeout";
	private String pathMountRetry = pathMountS + "retry";
	private String pathUmountRetry = pathUmountS + "retry";
	private String pathUmountRetryInterval = pathUmountS + "interval";
	private String pathUmntForce = pathUmountS + "action";
	/**
	 * The activation and deactivation timeout paths are not under pathP. They are the only
	 * properties this class writes itself.
	 */
	private String pathActivS = "act" + "/";
	private String pathActivTo = pathActivS + "timeout";
	private String pathDeactS = "deact" + "/";
	private String pathDeactTo = pathDeactS + "timeout";
	private String pathPingTo   = pathP + "ping" + "/" + "timeout";
	private String pathRawTo    = pathP + "raw" + "/" + "timeout";
	private String pathBindTo   = pathP + "bind" + "/" + "timeout";
	private String pathBindRetry= pathP + "bind" + "/" + "retry";
	private String pathUnbindTo   = pathP + "unbind" + "/" + "timeout";
	private String pathUnbindRetry= pathP + "unbind" + "/" + "retry";
	private String pathQuotaCheckTo = pathP + "quotacheck" + "/" + "timeout";
	private String pathQuotaOnTo    = pathP + "quotaon"  + "/" + "timeout";
	private String pathQuotaOffTo   = pathP + "quotaoff" + "/" + "timeout";
	private String pathD = pathP + "mddriver" + "/";
	private String pathSyncMode = pathD + "syncmode";
	private String pathAckTo = pathD + "acktimeout";
	
	/**
	 * The constructor of the dialog.
	 * 
	 * @param parent     The parent dialog.
	 * @param head       The top object.
	 * @param name       The name of the resource.
	 * @param type       The type of the resource.
	 * @param wiz        The wizard flag.
	 */
	public
	PropResDetailTurnDisk(Dialog parent, CalnotiaHead head
							, String name, String type, boolean wiz ) throws HeadlessException
	{
		// The parent dialog becomes the owner, so this modal dialog stays above it.
		super( parent );
		wizard = wiz;
		clpHead = head;
		resourceName = name;
		resourceType = type;
		
		// tab type
		if(type.equals("nas")) {
			// Maps the type string to a tab set: "nas" → NAS, "md" or "hd" → MD, "raw" → RAW,
			// anything else → NORMAL. A null type throws NullPointerException here.
			tabType = TAB_TYPE_NAS;
		} else if( type.equals("md")
				|| type.equals("hd") ) {		// Hd is handled as Md
			tabType = TAB_TYPE_MD;
		} else if( type.equals("raw") ) {
			tabType = TAB_TYPE_RAW;
		} else {
			tabType = TAB_TYPE_NORMAL;
		}
		// jbInit.
		try {
			// The order matters. tabType must already be set because jbInit switches on it, and
			// init localizes the components jbInit creates. Any exception is only printed, so the
			// dialog may stay partly built.
			jbInit();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the other constructor, but it sets isXfs before jbInit. jbInit reads the flag to
	 * choose between the Fsck and xfs-repair tabs. The other constructor leaves isXfs false.
	 */
	public
	PropResDetailTurnDisk(Dialog parent, CalnotiaHead head
							, String name, String type, boolean wiz , boolean isXFS) throws HeadlessException
	{
		super( parent );
		wizard = wiz;
		clpHead = head;
		resourceName = name;
		resourceType = type;
		isXfs	= isXFS;
		// tab type
		if(type.equals("nas")) {
			tabType = TAB_TYPE_NAS;
		} else if( type.equals("md")
				|| type.equals("hd") ) {		// Hd is handled as Md
			tabType = TAB_TYPE_MD;
		} else if( type.equals("raw") ) {
			tabType = TAB_TYPE_RAW;
		} else {
			tabType = TAB_TYPE_NORMAL;
		}
		// jbInit.
		try {
			jbInit();
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	public boolean isXfs(){
		return isXfs;
	}

	/**
	 * Getting of the flag when the OK button has been pushed up.
	 * 
	 * @return Pushed up?
	 */
	public boolean isOK() {
		return selectedOK;
	}
	
	private void jbInit() throws Exception
	{
		// Empty margin of 5 px on the top, left and right of the tabbed pane, and none at the
		// bottom.
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		//
		getContentPane().setLayout( borderLayout1 );
		//
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonOk_actionPerformed(e);
			}
		});
		//
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});
		//
		jPanel1.setLayout( flowLayout1 );
		flowLayout1.setAlignment( FlowLayout.RIGHT );
		//
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		//
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		//
		setModal( true );
		setResizable( false );
		setTitle("Disk resource turnig properties");
		// components allocation
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		//
		switch(tabType) {
			case TAB_TYPE_NORMAL:
				tabMount = new TabResTuneDiskMount(wizard, this);
				jTabbedPane1.add(tabMount, "Mount");
				tabUnmount = new TabResTuneDiskUnmount(wizard, this);
				jTabbedPane1.add(tabUnmount, "Unmount");
				// The normal tab set builds only one of the Fsck and xfs-repair tabs, so the other
				// field stays null.
				if(isXfs){
					tabXfsRepair = new TabResTuneDiskXfsRepair(wizard, this);
					jTabbedPane1.add(tabXfsRepair, "xfs-repair");
				}else{
					tabFsck = new TabResTuneDiskFsck(wizard, this);
					jTabbedPane1.add(tabFsck, "Fsck");
				}
				break;
			case TAB_TYPE_NAS:
				tabMount = new TabResTuneDiskMount(wizard, this);
				jTabbedPane1.add(tabMount, "Mount");
				tabUnmount = new TabResTuneDiskUnmount(wizard, this);
				jTabbedPane1.add(tabUnmount, "Unmount");
				tabNas = new TabResTuneDiskNas(wizard);
				jTabbedPane1.add(tabNas, "Nas");
				break;
			// The MD set builds Fsck and xfs-repair together whatever isXfs is. applyBefore and
			// resetTuningTabs then decide which one counts or is shown.
			case TAB_TYPE_MD:
				tabMount = new TabResTuneDiskMount(wizard, this);
				jTabbedPane1.add(tabMount, "Mount");
				tabUnmount = new TabResTuneDiskUnmount(wizard, this);
				jTabbedPane1.add(tabUnmount, "Unmount");
				tabFsck = new TabResTuneDiskFsck(wizard, this);
				tabXfsRepair = new TabResTuneDiskXfsRepair(wizard, this);
				tabMd = new TabResTuneDiskMd(wizard, this);
				tabMdDrv = new TabResTuneDiskMdDriver(wizard, this);
				tabSsd = new TabResTuneDiskSsd(wizard, this);
				jTabbedPane1.add(tabFsck, "Fsck");
				jTabbedPane1.add(tabXfsRepair, "xfs-repair");
				jTabbedPane1.add(tabMd, "Md");
				jTabbedPane1.add(tabMdDrv, "MdDriver");
				jTabbedPane1.add(tabSsd, "Speed SSD");
				break;
			// The raw set has only Bind and Unbind, so the mount-related getters and setters below
			// find tabMount null.
			case TAB_TYPE_RAW:
				tabBind = new TabResTuneDiskBind(wizard);
				jTabbedPane1.add(tabBind, "Bind");
				
				tabUnbind = new TabResTuneDiskUnbind(wizard);
				jTabbedPane1.add(tabUnbind, "Unbind");
				break;
		}
	
		// Each tab is opened only after all tabs have been added. Each receives the Apply button
		// plus the resource name and type so it can load its own values.
		if( tabMount!=null )		tabMount.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		if( tabUnmount!=null )		tabUnmount.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		if( tabFsck!=null )			tabFsck.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		if( tabXfsRepair!=null )	tabXfsRepair.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		if( tabMd!=null )			tabMd.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		if( tabMdDrv!=null )		tabMdDrv.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		if( tabSsd!=null )			tabSsd.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		if( tabNas!=null )			tabNas.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		if( tabBind!=null )			tabBind.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		if( tabUnbind!=null )		tabUnbind.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
	}

	/**
	 * Internationalizing of the panel items.
	 */
	private void init()
	{
		// internationalize
		ResourceBundle rb = clpHead.getI18N();
		// The resource bundle keys are built from the class name string plus the component name.
		CalnotiaI18N.setBundle(jButtonApply, rb, getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		// Each tab set has its own bundle key for the tabbed pane, matching the tabs jbInit added:
		// for example "jTabbedPane5" for normal with xfs, "jTabbedPane1" for normal without.
		switch(tabType) {
			case TAB_TYPE_NORMAL:
		 		if(isXfs){
				 	CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane5");
			 	}else{
				 	CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane1");
			 	}
				break;
			case TAB_TYPE_NAS:
				CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane3");
				break;
			case TAB_TYPE_MD:
				CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane2");
				break;
			case TAB_TYPE_RAW:
				CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane4");
				break;
		}
		
		// The dialog title key includes the resource type, so a "nas" resource looks up
		// "jDialognas".
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog" + resourceType);
		//
		getRootPane().setDefaultButton(jButtonOk);
		//
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode()==KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
	}

	/**
	 * Closing process of the tabs.
	 */
	boolean tabClose()
	{
		// &= does not short-circuit, so every existing tab's closeCB runs even after one returns
		// false. The result is true only if all of them return true, and the callers in this class
		// ignore it.
		boolean	ret = true;
		//
		if( tabMount!=null ) 		ret &= tabMount.closeCB();
		if( tabUnmount!=null )		ret &= tabUnmount.closeCB();
		if( tabFsck!=null )			ret &= tabFsck.closeCB();
		if( tabXfsRepair!=null )	ret &= tabXfsRepair.closeCB();
		if( tabMd!=null )			ret &= tabMd.closeCB();
		if( tabMdDrv!=null )		ret &= tabMdDrv.closeCB();
		if( tabSsd!=null ) 			ret &= tabSsd.closeCB();
		if( tabNas!=null )			ret &= tabNas.closeCB();
		if( tabBind!=null ) 		ret &= tabBind.closeCB();
		if( tabUnbind!=null ) 		ret &= tabUnbind.closeCB();
		//
		selectIndex = jTabbedPane1.getSelectedIndex();
		//
		return	ret;
	}

	/**
	 * Reloading of the tabs.
	 */
	void tabReload()
	{
		// Outside wizard mode this is a no-op. In the wizard each tab reloads its data, presumably
		// discarding edits, before the dialog closes.
		if( wizard ) {
			// data reload
			if( tabMount!=null )		tabMount.dataReload();
			if( tabUnmount!=null )		tabUnmount.dataReload();
			if( tabFsck!=null )			tabFsck.dataReload();
			if( tabXfsRepair!=null )	tabXfsRepair.dataReload();
			if( tabMd!=null )			tabMd.dataReload();
			if( tabMdDrv!=null )		tabMdDrv.dataReload();
			if( tabSsd!=null )			tabSsd.dataReload();
			if( tabNas!=null )			tabNas.dataReload();
			if( tabBind!=null )			tabBind.dataReload();
			if( tabUnbind!=null )		tabUnbind.dataReload();
			//
			getRootPane().setDefaultButton(jButtonOk);
			// the disk resource drops the OK state
			if( resourceType.equals("disk") ) {
				// Only "disk" resources lose the OK state here. For other types an earlier OK
				// survives a later Cancel in the wizard.
				selectedOK = false;
			}
		}
	}

	/**
	 * Resetting of the tabs.
	 */
	void tabReset()
	{
		// Only in wizard mode. OK calls this after validation succeeds and before the tabs are
		// closed.
		if( wizard ) {
			// data reset
			if( tabMount!=null )		tabMount.dataReset();
			if( tabUnmount!=null )		tabUnmount.dataReset();
			if( tabFsck!=null )			tabFsck.dataReset();
			if( tabXfsRepair!=null )	tabXfsRepair.dataReset();
			if( tabMd!=null )			tabMd.dataReset();
			if( tabMdDrv!=null )		tabMdDrv.dataReset();
			if( tabSsd!=null )			tabSsd.dataReset();
			if( tabNas!=null )			tabNas.dataReset();
			if( tabBind!=null )			tabBind.dataReset();
			if( tabUnbind!=null )		tabUnbind.dataReset();
			//
			getRootPane().setDefaultButton(jButtonOk);
		}
	}
	
	/**
	 * A component, set by the caller, that gets focus whenever the window is activated.
	 */
	private JComponent jComponent = null;
	public void setjComponent( JComponent jComponent )
	{
		this.jComponent = jComponent;
	}
	
	public JComponent getjComponent()
	{
		return jComponent;
	}
	
	/**
	 * Makes necessary events for setting the focus to the component.
	 */ 
	protected void processWindowEvent( WindowEvent e )
	{
		// In the wizard, OK is made the default button again on each activation, because the tabs
		// may have replaced it.
		if( wizard && e.getID() == WindowEvent.WINDOW_ACTIVATED ) {
			getRootPane().setDefaultButton(jButtonOk);
		}
	
		// Closing by the window frame runs the same steps as Cancel and Escape. The custom
		// handling comes before super.processWindowEvent so cleanup happens first.
		if( e.getID()==WindowEvent.WINDOW_CLOSING ) {
			tabReload();
			tabClose();
			if( !wizard ) preDispose();
			dispose();
		}
		
		if( e.getID()==WindowEvent.WINDOW_ACTIVATED ) {
			if(jComponent != null){
				jComponent.requestFocus();
			}
		}
		
		super.processWindowEvent( e );
	}
	
	/**
	 * Preparatory proccess when the window is closing.
	 */
	private void preDispose() {
		// Logs at level 8, then removes the content pane listeners, including the Escape handler
		// added in init. In wizard mode this runs from setTuningData instead.
		clpHead.LOG(8, this.getClass().getName() + " :: " +  "predispose");
		clpHead.removeAllListener((JPanel)this.getContentPane());
	}

	/**
	 * Event when the OK button has been pushed up.
	 * 
	 * @param e Event information.
	 */
	void  jButtonOk_actionPerformed(ActionEvent e)
	{
		// The wait cursor runs while validating and saving. The finally block stops it even when
		// validation fails and the method returns early.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		//
		try {
			// If any tab rejects its input, the dialog stays open with nothing saved and
			// selectedOK unchanged.
			if( !applyBefore() ) {
				//
				return;
			}
			//
			selectedOK = true;
			//
			tabReset();
			// Only outside the wizard are the values written to the configuration here. In wizard
			// mode the caller is left to invoke setTuningData.
			if(!wizard) {
				setTuningData(resourceName, resourceType);
			}
			tabClose();
		}
		finally {
			winCur.interrupt();
			winCur = null;
		}
		//
		if( !wizard ) preDispose();
		dispose();
	}

	/**
	 * Event of validation for entered items when the OK button has been pushed up.
	 * 
	 * @return true if not error exists.
	 */
	boolean applyBefore()
	{
		// Each tab's applyBeforeCB runs even after an earlier failure, so every tab can report its
		// own errors. The result is true only if every one passes.
		boolean	ret = true;
		//
		if( tabMount!=null )		ret &= tabMount.applyBeforeCB();
		if( tabUnmount!=null )		ret &= tabUnmount.applyBeforeCB();
		// In the MD set both fsck tabs exist, so only the one matching isXfs is validated. In the
		// other sets at most one of the two exists, so both checks are safe to run.
		if(tabType == TAB_TYPE_MD){
			if(isXfs) {
				if( tabXfsRepair!=null )	ret &= tabXfsRepair.applyBeforeCB();
			} else {
				if( tabFsck!=null )			ret &= tabFsck.applyBeforeCB();
			}
		} else {
			if( tabFsck!=null )			ret &= tabFsck.applyBeforeCB();
			if( tabXfsRepair!=null )	ret &= tabXfsRepair.applyBeforeCB();
		}
		
		if( tabMd!=null )			ret &= tabMd.applyBeforeCB();
		if( tabMdDrv!=null )		ret &= tabMdDrv.applyBeforeCB();
		if( tabSsd!=null )			ret &= tabSsd.applyBeforeCB();
		if( tabNas!=null )			ret &= tabNas.applyBeforeCB();
		if( tabBind!=null )			ret &= tabBind.applyBeforeCB();
		if( tabUnbind!=null )		ret &= tabUnbind.applyBeforeCB();
		//
		return	ret;
	}

	/**
	 * Event when the Cancel button has been pushed up.
	 * 
	 * @param e Event information.
	 */
	void  jButtonCancel_actionPerformed(ActionEvent e)
	{
		// Reload before close, so in the wizard each tab's data is reloaded before the tabs are
		// closed.
		tabReload();
		tabClose();
		if( !wizard ) preDispose();
		dispose();
	}

	/**
	 * Event when the Apply button has been pushed up.
	 * 
	 * @param e Event information.
	 */
	void  jButtonApply_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		//
		if( applyBefore() ) {
			//
			selectedOK = true;
			//
			if( !wizard ) {
				setTuningData(resourceName, resourceType);
				//
				jButtonApply.setEnabled(false);
			}
		}
		//
		winCur.interrupt();
		winCur = null;
	}
	
	/**
	 * Event when the Escape key has been pushed up.
	 * 
	 * @param e Event information.
	 */
	void  escapeKey_actionPerformed(KeyEvent e)
	{
		// Escape takes the same path as Cancel and as closing the window.
		tabReload();
		tabClose();
		if( !wizard ) preDispose();
		dispose();
	}

	/**
	 * Setting of timeout values to the tuning data.
	 * 
	 * @param name Name of the saving resource.
	 * @param type Type of the saving resource.
	 */
	public
	void setTuningData(String name, String type)
	{
		// refresh
		if( tabMount!=null )		tabMount.setCfgData(name, type);
		// Each tab writes its own values first. The timeout calculators below read these
		// properties back from the configuration, so this step must come before them.
		if( tabUnmount!=null )		tabUnmount.setCfgData(name, type);
		if( tabFsck!=null )			tabFsck.setCfgData(name, type);
		if( tabXfsRepair!=null )	tabXfsRepair.setCfgData(name, type);
		if( tabMd!=null )			tabMd.setCfgData(name, type);
		if( tabMdDrv!=null )		tabMdDrv.setCfgData(name, type);
		if( tabSsd!=null )			tabSsd.setCfgData(name, type);
		if( tabNas!=null )			tabNas.setCfgData(name, type);
		if( tabBind!=null )			tabBind.setCfgData(name, type);
		if( tabUnbind!=null )		tabUnbind.setCfgData(name, type);
		
		// The calculator is chosen from the type argument, not from tabType, but the mapping is
		// the same: "nas", "raw", then "md" or "hd", then everything else.
		if(type.equals("nas")) {
			setTimeoutNas();
		} else if(type.equals("raw")) {
			setTimeoutRaw();
		} else if( type.equals("md")
				|| type.equals("hd") ) {		// Hd is handled as Md
			setTimeoutMdHd();
		} else {
			setTimeout(type);
		}

		// In the wizard the close paths skip preDispose, so the listeners are removed here after
		// saving.
		if( wizard ) {
			preDispose();
		}
	}

	public
	void setMountTmpData(String option, String timeout, String retry)
	{
		// Needs a tab set that has the Mount tab, which is every type except raw. The mount and
		// unmount accessors below have the same precondition.
		tabMount.setTmpData(option, timeout, retry);
	}

	public
	String getMountOption()
	{
		return	tabMount.getOption();
	}

	public
	String getMountTimeout()
	{
		return	tabMount.getTimeout();
	}

	public
	String getMountRetry()
	{
		return	tabMount.getRetry();
	}

	public
	void setUnmountTmpData(String option, String timeout, String interval, boolean isForce)
	{
		tabUnmount.setTmpData(option, timeout, interval, isForce);
	}

	public
	String getUnmountOption()
	{
		return	tabUnmount.getOption();
	}

	public
	String getUnmountTimeout()
	{
		return	tabUnmount.getTimeout();
	}

	public
	String getUnmountInterval()
	{
		return	tabUnmount.getInterval();
	}

	public
	boolean getUnmountIsForce()
	{
		return	tabUnmount.getIsForce();
	}

	//--------------------------------------------------
	/**
	 * Setting of timeout values to the tuning data for the Md disk and Hd disk.
	 */
	private
	void setTimeoutMdHd()
	{
		// Reads the current properties of this resource. Each Integer.parseInt below throws
		// NumberFormatException if its property is missing or not numeric.
		CalnotiaCfgRes	res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
		// get values from properties
		int		fsckTO    = Integer.parseInt(res.getProperty(pathFsckTo));
		int		mountTO   = Integer.parseInt(res.getProperty(pathMountTo));
		int		umountTO  = Integer.parseInt(res.getProperty(pathUmountTo));
		int		mountRetry  = Integer.parseInt(res.getProperty(pathMountRetry));
		int		umountRetry = Integer.parseInt(res.getProperty(pathUmountRetry));
		String umountRetryIntervalS = res.getProperty(pathUmountRetryInterval);
		// A missing or empty interval becomes "5" before parsing, so this one value can never fail
		// for being absent.
		if(umountRetryIntervalS == null || umountRetryIntervalS.length() == 0) {
			umountRetryIntervalS = UNMOUNT_RETRY_INTERVAL;
		}
		int		umountRetryInterval = Integer.parseInt(umountRetryIntervalS);
		// The relpath timeout comes from the policy properties, not from the resource's own
		// values.
		int 	relpathTO	= Integer.parseInt(res.getPolicyProperty(pathRelpathTo));
		boolean	restOptFlag = res.getProperty(pathRestOpt).equals(CLP_TYPE_USE);
		boolean	restFixFlag = res.getProperty(pathRestFix).equals(CLP_TYPE_USE);
		int		xfsTO	= Integer.parseInt(res.getProperty(pathXfsTo));
		// For xfs, the xfs timeout replaces the fsck timeout, and the fix option no longer counts
		// toward the extra fsck pass.
		if( isXfs ) {
			fsckTO = xfsTO;
			restFixFlag = false;
		}
		int		fsckoptTO = 0;
		// If either option is on, fsckoptTO equals fsckTO, which counts the fsck time twice.
		if( restOptFlag || restFixFlag ) {
			fsckoptTO = fsckTO;
		}
		final int checkTO	= 5;		// check timeout[sec]
		final int baseTO	= 180;		// PROP_RC_TIMEO_BASE[sec]
		int		ackTO = 0;
		// The ack timeout is added only when the sync mode is not 1. In sync mode 1 it stays 0.
		int syncMode = Integer.parseInt(res.getProperty(pathSyncMode));
		if(syncMode != 1) {
			ackTO = Integer.parseInt(res.getProperty(pathAckTo));
		}

		// calculate activTo
		int		activTo = fsckTO + fsckoptTO + (mountTO + checkTO)*(mountRetry + 1) + checkTO + baseTO;
		clpHead.LOG(8, "activTo[" + activTo + "]:"
							+ "fsckTO[" + fsckTO + "]"
							+ " + ( (RbldTreeOpt[" + restOptFlag + "] || FixOpt[" + restFixFlag + "]) * fsckoptTO[" + fsckoptTO + "])"
							+ " + ( (mountTO[" + mountTO + "] + checkTO[" + checkTO + "]) * (mountRetry[" + mountRetry + "] + 1) )"
							+ " + checkTO[" + checkTO + "]"
							+ " + res.PROP_RC_TIMEO_BASE[" + baseTO + "]");
		
		// calculate deactTo
		int		deactTo = (umountRetry + 1) * (umountTO + checkTO)
						+ umountRetryInterval*umountRetry + relpathTO*umountRetry
						+ checkTO
						+ baseTO + ackTO;
		clpHead.LOG(8, "deactTo[" + deactTo + "]:"
							+ "(umountRetry[" + umountRetry + "] + 1) * (umountTO[" + umountTO + "] + checkTO[" + checkTO + "])"
							+ " + (umountRetryInterval[" + umountRetryInterval + "] * umountRetry[" + umountRetry + "])"
							+ " + (relpathTO[" + relpathTO + "] * umountRetry[" + umountRetry + "])"
							+ " + checkTO[" + checkTO + "]" + " + res.PROP_RC_TIMEO_BASE[" + baseTO + "]" + " + ackTO[" + ackTO + "]");
		
		// set values to the properties
		res.setProperty(pathActivTo, Integer.toString(activTo));
		res.setProperty(pathDeactTo, Integer.toString(deactTo));
	}

	/**
	 * Setting of timeout values to the tuning data for the NAS resource.
	 */
	private
	void setTimeoutNas()
	{
		// NAS has no fsck step. Instead a ping timeout is added to both the activation and
		// deactivation totals.
		CalnotiaCfgRes	res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
		// get values from properties
		int		mountTO   = Integer.parseInt(res.getProperty(pathMountTo));
		int		umountTO  = Integer.parseInt(res.getProperty(pathUmountTo));
		int		mountRetry  = Integer.parseInt(res.getProperty(pathMountRetry));
		int		umountRetry = Integer.parseInt(res.getProperty(pathUmountRetry));
		String umountRetryIntervalS = res.getProperty(pathUmountRetryInterval);
		if(umountRetryIntervalS == null || umountRetryIntervalS.length() == 0) {
			umountRetryIntervalS = UNMOUNT_RETRY_INTERVAL;
		}
		int		umountRetryInterval = Integer.parseInt(umountRetryIntervalS);
		int 	pingTO		= Integer.parseInt(res.getProperty(pathPingTo));
		int 	relpathTO	= Integer.parseInt(res.getPolicyProperty(pathRelpathTo));
		final int checkTO	= 5;		// check timeout[sec]
		final int baseTO	= 180;		// PROP_RC_TIMEO_BASE[sec]

		// calculate activTo
		int		activTo = (mountTO + checkTO)*(mountRetry + 1) + pingTO + checkTO + baseTO;
		clpHead.LOG(8, "activTo[" + activTo + "]:"
							+ "( (mountTO[" + mountTO + "] + checkTO[" + checkTO + "]) * (mountRetry[" + mountRetry + "] + 1) )"
							+ " + pingTO[" + pingTO + "]"
							+ " + checkTO[" + checkTO + "]"
							+ " + res.PROP_RC_TIMEO_BASE[" + baseTO + "]");
		
		// calculate deactTo
		int		deactTo = (umountRetry + 1) * (umountTO + checkTO)
						+ umountRetryInterval*umountRetry + relpathTO*umountRetry
					+ pingTO + checkTO + baseTO;
		clpHead.LOG(8, "deactTo[" + deactTo + "]:"
							+ "(umountRetry[" + umountRetry + "] + 1) * (umountTO[" + umountTO + "] + checkTO[" + checkTO + "])"
							+ " + (umountRetryInterval[" + umountRetryInterval + "] * umountRetry[" + umountRetry + "])"
							+ " + (relpathTO[" + relpathTO + "] * umountRetry[" + umountRetry + "])"
							+ " + pingTO[" + pingTO + "]"
							+ " + checkTO[" + checkTO + "]" + " + res.PROP_RC_TIMEO_BASE[" + baseTO + "]");
		
		// set values to the properties
		res.setProperty(pathActivTo, Integer.toString(activTo));
		res.setProperty(pathDeactTo, Integer.toString(deactTo));
	}

	/**
	 * Setting of timeout values to the tuning data for the Raw resource (not supported).
	 */
	private
	void setTimeoutRaw()
	{
		// Only prints a message, so the act and deact timeouts of a raw resource stay as they
		// were.
		System.out.println("Error not supported.");
	}
	
	/**
	 * Setting of the file system (has no effect).
	 */
	public void setFileSystem( String fileSystem ){
	}

	/**
	 * Getting of the disable flag.
	 * 
	 * @param diskType Type of the disk.
	 * @param param    Parameter.
	 * 
	 * @return 1:disable, 0:other.
	 */
	private
	int getDisableFlag(String diskType, String param)
	{
		int		ret = 0;
		CalnotiaCfgRes	res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
		// The path combines the disk type and the step, for example
		// "parameters/disable/<diskType>/fsck", and is read from the policy properties.
		String	path = pathP + "disable" + "/" + diskType + "/" + param;
		String	val = res.getPolicyProperty(path);
		//
		if( val==null || val.length()==0 ) return	0;
		//
		if( val.equals("1") )	return	1;
		//
		return	0;
	}

	/**
	 * Getting of the property value (integer type).
	 * 
	 * @param path Path of the property.
	 * 
	 * @return Property value.
	 */
	private
	int getPropertyInt(String path)
	{
		int		ret = 0;
		// Each call builds a fresh CalnotiaCfgRes for this resource. Unlike the direct parseInt
		// calls elsewhere, a missing or non-numeric value becomes 0 here.
		CalnotiaCfgRes	res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
		String	val = res.getProperty(path);
		//
		if( val==null ) return	0;
		//
		try {
			ret = Integer.parseInt(val);
		}
		catch(NumberFormatException e) {
			return	0;
		}
		//
		return	ret;
	}

	/**
	 * Setting of timeout values to the tuning data for regural resource.
	 */
	private
	void setTimeout(String type)
	{
		CalnotiaCfgRes	res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
		// get disktype
		String	diskType = res.getProperty(pathDiskType);
		// get disable flag
		int disableRoset = getDisableFlag(diskType, "roset");
		int disableFsck  = getDisableFlag(diskType, "fsck");
		int disableMount = getDisableFlag(diskType, "mount");
		int disableQuota = getDisableFlag(diskType, "quota");
		int disableRaw   = getDisableFlag(diskType, "raw");
		int disableBind   = getDisableFlag(diskType, "bind");
		int disableRelpath = getDisableFlag(diskType, "relpath");
		// get values from properties
		int rosetTO     = getPropertyInt(pathRosetTo);
		int fsckTO      = getPropertyInt(pathFsckTo);
		int	xfsTO		= getPropertyInt(pathXfsTo);
		int mountTO     = getPropertyInt(pathMountTo);
		int umountTO    = getPropertyInt(pathUmountTo);
		int mountRetry  = getPropertyInt(pathMountRetry);
		int umountRetry = getPropertyInt(pathUmountRetry);
		String umountRetryIntervalS = res.getProperty(pathUmountRetryInterval);
		if(umountRetryIntervalS == null || umountRetryIntervalS.length() == 0) {
			umountRetryIntervalS = UNMOUNT_RETRY_INTERVAL;
		}
		// This interval is parsed directly. After the "5" fallback, a non-numeric value still
		// throws.
		int umountRetryInterval = Integer.parseInt(umountRetryIntervalS);
		
		int quotacheckTO = getPropertyInt(pathQuotaCheckTo);
		int quotaonTO    = getPropertyInt(pathQuotaOnTo);
		int quotaoffTO   = getPropertyInt(pathQuotaOffTo);
		int rawTO       = getPropertyInt(pathRawTo);
		int bindTO      = getPropertyInt(pathBindTo);
		int bindRetry   = getPropertyInt(pathBindRetry);
		int unbindTO    = getPropertyInt(pathUnbindTo);
		int unbindRetry = getPropertyInt(pathUnbindRetry);
		// Unlike the MD/HD and NAS calculators, relpath is read here from the resource's own
		// properties and defaults to 0.
		int relpathTO = getPropertyInt(pathRelpathTo);
		boolean restOptFlag = res.getProperty(pathRestOpt).equals(CLP_TYPE_USE);
		boolean restFixFlag = res.getProperty(pathRestFix).equals(CLP_TYPE_USE);
		if( isXfs ) {
			fsckTO = xfsTO;
			restFixFlag = false;
		}
		// Either fsck option doubles the fsck term, the same way fsckoptTO does in setTimeoutMdHd.
		int	fsckoptCnt = ( restOptFlag || restFixFlag ) ?2:1;
		final int baseTO		= 180;		// PROP_RC_TIMEO_BASE[sec]
		
		// calculate activTo
		int		activTo = (1 - disableRoset) * (rosetTO * 2)
						+ (1 - disableFsck)  * (fsckTO * fsckoptCnt)
						+ (1 - disableMount) * (mountTO * (1 + mountRetry))
						+ (1 - disableQuota) * (quotacheckTO + quotaonTO)
						+ (1 - disableRaw)   * rawTO
						+ (1 - disableBind)  * (bindTO * (1 + bindRetry))
						+ baseTO;
		clpHead.LOG(8, "activTo[" + activTo + "]:"
							+ "(1 - disableRoset[" + disableRoset + "]) * (rosetTO[" + rosetTO + "] * 2)"
							+ "+ (1 - disableFsck[" + disableFsck + "])  * (fsckTO[" + fsckTO + "] * fsckoptCnt[" + fsckoptCnt + "])"
							+ "+ (1 - disableMount[" + disableMount + "]) * (mountTO[" + mountTO + "] * (1 + mountRetry[" + mountRetry + "]))"
							+ "+ (1 - disableQuota[" + disableQuota + "]) * (quotacheckTO[" + quotacheckTO + "] + quotaonTO[" + quotaonTO + "])"
							+ "+ (1 - disableRaw[" + disableRaw + "])   * rawTO[" + rawTO + "]"
							+ "+ (1 - disableBind[" + disableBind + "])  * (bindTO[" + bindTO + "] * (1 + bindRetry[" + bindRetry + "]))"
							+ "+ PROP_RC_TIMEO_BASE[" + baseTO + "]");
		
		// calculate deactTo
		int		deactTo = (1 - disableRoset) * rosetTO
						+ (1 - disableMount) * (umountTO * (1 + umountRetry) + umountRetryInterval * umountRetry)
						+ (1 - disableQuota) * quotaoffTO
						+ (1 - disableRelpath) * (relpathTO * umountRetry)
						+ (1 - disableBind)  * (unbindTO * (1 + unbindRetry))
						+ baseTO;
		clpHead.LOG(8, "deactTo[" + deactTo + "]:"
							+ "(1 - disableRoset[" + disableRoset + "]) * rosetTO[" + rosetTO + "]"
							+ "+ (1 - disableMount[" + disableMount + "]) * (umountTO[" + umountTO + "] * (1 + umountRetry[" + umountRetry + "]) "
								+ "+ (umountRetryInterval[" + umountRetryInterval + "] * umountRetry[" + umountRetry + "]))"
							+ "+ (1 - disableQuota[" + disableQuota + "]) * quotaoffTO[" + quotaoffTO + "]"
							+ "+ (1 - disableRelpath[" + disableRelpath + "]) * (relpathTO[" + relpathTO + "] * umountRetry[" + umountRetry + "])"
							+ "+ (1 - disableBind[" + disableBind + "])  * (unbindTO[" + unbindTO + "] * (1 + unbindRetry[" + unbindRetry + "]))"
							+ "+ PROP_RC_TIMEO_BASE[" + baseTO + "];");
		
		// set values to the properties
		res.setProperty(pathActivTo, Integer.toString(activTo));
		res.setProperty(pathDeactTo, Integer.toString(deactTo));
	}
	public void resetTuningTabs( boolean _isXfs ){
		// Rebuilds the MD tab order. Every tab it adds is built only in the MD branch of jbInit,
		// so this needs the MD tab set.
		isXfs = _isXfs;
		jTabbedPane1.removeAll();
		jTabbedPane1.add(tabMount, "Mount");
		jTabbedPane1.add(tabUnmount, "Unmount");
		// Only one of the two fsck tabs is shown, but both objects are kept so the view can switch
		// back and forth.
		if(isXfs){
			jTabbedPane1.add(tabXfsRepair, "xfs-repair");
		}else{
			jTabbedPane1.add(tabFsck, "Fsck");
		}			
		jTabbedPane1.add(tabMd, "Md");
		jTabbedPane1.add(tabMdDrv, "MdDriver");
		jTabbedPane1.add(tabSsd, "Speed SSD");
		ResourceBundle rb = clpHead.getI18N();
 		if(isXfs){
		 	// The title key changes with isXfs, so the tab titles match the new order:
		 	// "jTabbedPane6" with xfs-repair, "jTabbedPane2" with Fsck.
		 	CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane6");
		 }else{
		 	CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane2");
		}
		// Restores the tab that was selected at the last tabClose. The value starts at 0 if no
		// tabClose has run yet.
		jTabbedPane1.setSelectedIndex( selectIndex );
	}
}
