/*
 * Shows a modal dialog with tuning tabs for one named resource and routes the OK, Cancel, Apply,
 * Esc and window-close actions into shared sequences over those tabs. The constructor builds the
 * layout and tabs, then applies localized text from the head's bundle. Each action calls the
 * matching callback on every tab that exists; a null tab is skipped. The wizard flag decides
 * whether OK and Apply write configuration at once and when listeners are removed. A private
 * helper derives activation and deactivation timeouts from stored resource properties.
 */
package nortarex;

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
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class PropResDetailTurnWinCifs extends JDialog
{
	/**
	 * When true, a third DFS tab is built; it starts false and nothing in this class changes it.
	 */
	private	boolean	useDfsTab = false;

	private JPanel		jPanel1 = new JPanel();
	private BorderLayout	borderLayout1 = new BorderLayout();
	private JTabbedPane	jTabbedPane1 = new JTabbedPane();
	private JButton 	jButtonOk = new JButton();
	private JButton 	jButtonCancel = new JButton();
	private FlowLayout	flowLayout1 = new FlowLayout();
	private Border		border1;
	private JButton		jButtonApply = new JButton();

	/**
	 * The tab fields may stay null, so every loop over the tabs checks each one for null before
	 * calling it.
	 */
	private TabResTuneWinCifsParam tabMount     = null;
	private TabResTuneWinCifsUser  tabUnmount   = null;
	private TabResTuneWinCifsDfs   tabFsck      = null;

	private CalnotiaHead	clpHead = null;
	private String resourceName = null;
	private String resourceType = null;
	private boolean wizard = false;
	private boolean selectedOK = false;

	/**
	 * Read by the switches in jbInit and init, so it must be set before either of them runs.
	 */
	private int tabType;
	private final int TAB_TYPE_NORMAL     = 0;

	/**
	 * Configuration keys are built as a prefix plus "timeout" or "retry", for example "mount/"
	 * plus "timeout" gives "mount/timeout".
	 */
	private String pathRosetS	= "roset/";
	private String pathRosetTo	= pathRosetS+"timeout";
	private String pathRelpathS	= "relpath/";
	private String pathRelpathTo	= pathRelpathS+"timeout";
	private String pathFsckS	= "fsck/";
	private String pathFsckTo	= pathFsckS+"timeout";
	private String pathMountS	= "mount/";
	private String pathMountTo	= pathMountS+"timeout";
	private String pathUmountS	= "umount/";
	private String pathUmountTo	= pathUmountS+"timeout";
	private String pathMountRetry = pathMountS+"retry";
	private String pathUmountRetry = pathUmountS+"retry";
	private String pathActivS	= "act/";
	private String pathActivTo	= pathActivS+"timeout";
	private String pathDeactS	= "deact/";
	private String pathDeactTo	= pathDeactS+"timeout";

	public PropResDetailTurnWinCifs(Dialog parent,	//Dialog
			CalnotiaHead head,					//clpHead
			String name,							//resourceName
			String type,						//resourceType
			boolean wiz)							//wizard
	throws HeadlessException
	{
		super(parent);
		wizard = wiz;
		clpHead = head;
		resourceName = name;
		resourceType = type;
		// Set before jbInit, whose switch on tabType decides which tabs are created.
		tabType = TAB_TYPE_NORMAL;
		try
		{
			// jbInit runs first so that init can localize buttons and tabs that already exist; any
			// exception from either is printed and swallowed, leaving the dialog as far as it was
			// built.
			jbInit();
			init();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean isOK()
	{
		return selectedOK;
	}

	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		this.getContentPane().setLayout(borderLayout1);
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					PropResDetailTurnWinCifs.this.jButtonOk_actionPerformed(e);
				}
			}
		);
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					PropResDetailTurnWinCifs.this.jButtonCancel_actionPerformed(e);
				}
			}
		);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		// Apply starts disabled; each tab receives this button through openCB.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					PropResDetailTurnWinCifs.this.jButtonApply_actionPerformed(e);
				}
			}
		);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Disk resource turnig properties");
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

		switch(tabType)
		{
		// This is the only case handled, and the constructor always sets tabType to it.
		case TAB_TYPE_NORMAL:
			tabMount = new TabResTuneWinCifsParam(wizard);
			jTabbedPane1.add(tabMount, "Parameter");
			tabUnmount = new TabResTuneWinCifsUser(wizard);
			jTabbedPane1.add(tabUnmount, "User");
			if(useDfsTab){
				tabFsck = new TabResTuneWinCifsDfs(wizard);
				jTabbedPane1.add(tabFsck, "DFS");
			}
			break;
		}
		if(tabMount!=null)
		{
			// Tabs are opened in the order Parameter, User, DFS, each with the same head, resource
			// name and type.
			tabMount.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		}
		if(tabUnmount!=null)
		{
			tabUnmount.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		}
		if(tabFsck!=null)
		{
			tabFsck.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		}
	}

	private void init()
	{
		// clpHead must be non-null here, because init reads its bundle without a check.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonApply,
			rb,
			this.getClass().toString(),
			"jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel,
			rb,
			this.getClass().toString(),
			"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk,
			rb,
			this.getClass().toString(),
			"jButtonOk");

		switch(tabType)
		{
		case TAB_TYPE_NORMAL:
			CalnotiaI18N.setBundle(jTabbedPane1,
				rb,
				this.getClass().toString(),
				"jTabbedPane1");
			break;
		}
		// The dialog's bundle key includes the resource type, so each type can have its own title.
		CalnotiaI18N.setBundle(this,
			rb,
			this.getClass().toString(),
			"jDialog"+resourceType);

		// Pressing Enter then triggers OK.
		this.getRootPane().setDefaultButton(jButtonOk);
// Add the Esc key.
		clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter(){
				@Override
				public void keyPressed(KeyEvent e){
					if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
						escapeKey_actionPerformed(e);
					}
				}
			}
		);
	}

	/**
	 * Uses &= instead of && so that every tab's closeCB runs even after an earlier one returns
	 * false; the result is true only if all of them return true.
	 */
	boolean tabClose()
	{
		boolean ret = true;
		if(tabMount!=null)
		{
			ret &= tabMount.closeCB();
		}
		if(tabUnmount!=null)
		{
			ret &= tabUnmount.closeCB();
		}
		if(tabFsck!=null)
		{
			ret &= tabFsck.closeCB();
		}
		return(ret);
	}

	void tabReload()
	{
		// Reload and reset only act in wizard mode; otherwise both methods do nothing.
		if(wizard)
		{
			if(tabMount!=null)
			{
				tabMount.dataReload();
			}
			if(tabUnmount!=null)
			{
				tabUnmount.dataReload();
			}
			if(tabFsck!=null)
			{
				tabFsck.dataReload();
			}
			this.getRootPane().setDefaultButton(jButtonOk);
		}
	}

	void tabReset()
	{
		if(wizard)
		{
			if(tabMount!=null)
			{
				tabMount.dataReset();
			}
			if(tabUnmount!=null)
			{
				tabUnmount.dataReset();
			}
			if(tabFsck!=null)
			{
				tabFsck.dataReset();
			}
			this.getRootPane().setDefaultButton(jButtonOk);
		}
	}

	/** Override processWindowEvent.
	 *
	 * @param e WindowEvent
	 */
	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		// In wizard mode the OK default button is restored each time the window is activated.
		if(wizard)
		{
			if(e.getID() == WindowEvent.WINDOW_ACTIVATED){
				this.getRootPane().setDefaultButton(jButtonOk);
			}
		}
		// Closing with the title bar follows the same reload, close and dispose steps as Cancel
		// and Esc, before the event reaches the superclass.
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			tabReload();
			tabClose();
			if(!wizard)
			{
				preDispose();
			}
			this.dispose();
		}
		super.processWindowEvent(e);
	}

	private void preDispose()
	{
		// Removes the listeners added to the content pane, including the Esc listener set up in
		// init.
		clpHead.LOG(8, getClass().getName()+" :: "+"predispose");
		clpHead.removeAllListener((JPanel)this.getContentPane());
	}

	void jButtonOk_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		// The finally block stops the wait cursor on every exit, including the early return.
		try
		{
			// apply before this
			if(! applyBefore())
			{
				// If any tab rejects the data, the dialog stays open and selectedOK is not set.
				return;
			}
			selectedOK = true;
			tabReset();
			// Only outside wizard mode is the data written at once; in wizard mode setTuningData
			// is left to a later public call.
			if(!wizard)
			{
				setTuningData(resourceName, resourceType);
			}
			tabClose();
		}finally
		{
			winCur.interrupt();
			winCur = null;
		}

		if(!wizard)
		{
			preDispose();
		}
		this.dispose();	
	}

	/**
	 * Like tabClose, every tab's applyBeforeCB is called even after one fails, so each tab can run
	 * its own check.
	 */
	boolean applyBefore()
	{
		boolean ret = true;
		if(tabMount!=null)
		{
			ret &= tabMount.applyBeforeCB();
		}
		if(tabUnmount!=null)
		{
			ret &= tabUnmount.applyBeforeCB();
		}
		if(tabFsck!=null)
		{
			ret &= tabFsck.applyBeforeCB();
		}
		return(ret);
	}

	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		tabReload();
		tabClose();
		if(!wizard)
		{
			preDispose();
		}
		this.dispose();	
	}

	void jButtonApply_actionPerformed(ActionEvent e)
	{
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		if(applyBefore())
		{
			selectedOK = true;
			if(!wizard)
			{
				setTuningData(resourceName, resourceType);
				// After a save outside wizard mode, Apply is disabled again.
				jButtonApply.setEnabled(false);
			}
		}
		winCur.interrupt();
		winCur = null;
	}

// Esc key method.
	void escapeKey_actionPerformed(KeyEvent e){
		tabReload();
		tabClose();
		if(!wizard){
			preDispose();
		}
		this.dispose();	
	}

	public void setTuningData(String name, String type){
		if(tabMount!=null){
			tabMount.setCfgData(name, type);
		}
		if(tabUnmount!=null){
			tabUnmount.setCfgData(name, type);
		}
		if(tabFsck!=null){
			tabFsck.setCfgData(name, type);
		}
		// In wizard mode listener removal happens here, since OK, Cancel and close skip preDispose
		// when wizard is set.
		if(wizard){
			preDispose();
		}
	}

	private void setTimeout(String type){
		// Status Timeout.
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, resourceType);
		int rosetTO = 0;
		// For type "vxvol" the policy value is not read and rosetTO stays 0.
		if(!type.equals("vxvol")){
			// Integer.parseInt throws NumberFormatException if a property is missing or not
			// numeric, so the stored values must be integers.
			rosetTO = Integer.parseInt(res.getPolicyProperty(pathRosetTo));
		}
		int fsckTO		= Integer.parseInt(res.getProperty(pathFsckTo));
		int mountTO		= Integer.parseInt(res.getProperty(pathMountTo));
		int umountTO	= Integer.parseInt(res.getProperty(pathUmountTo));
		int mountRetry = Integer.parseInt(res.getProperty(pathMountRetry));
		int umountRetry = Integer.parseInt(res.getProperty(pathUmountRetry));
		int relpathTO		= Integer.parseInt(res.getPolicyProperty(pathRelpathTo));
		int checkTO	    = 5;
		int quotacheckTO = 0;
		int quotaonTO      = 0;
		int quotaoffTO    = 0;

		// Activate Timeout.
		int activTo = (rosetTO*2) + fsckTO +((mountTO+checkTO)*(mountRetry+1))
						+ quotacheckTO + quotaonTO + checkTO + 180;
		clpHead.LOG(8,
			"activTo["+activTo+"]:rosetTO["+rosetTO+
			"] * 2 + fsckTO["+fsckTO+"] + ( (mountTO["+mountTO+
			"] + checkTO["+checkTO+"]) * (mountRetry["+mountRetry+
			"] + 1) ) + checkTO["+checkTO+
			"] + res.PROP_RC_TIMEO_BASE["+180
			+"]");
		// Deactivate Timeout.
		int deactTo = ((umountRetry+1)*(umountTO + checkTO)) +relpathTO*umountRetry
   		    			 			 + rosetTO + quotaoffTO + checkTO + 180;
		clpHead.LOG(8,
			"deactTo["+deactTo+"]:" +
			"(umountRetry["+umountRetry+
			"] + 1) * (umountTO["+umountTO+
			"] + checkTO["+checkTO+
			"]) + (relpathTO["+relpathTO+
			"] * umountRetry["+umountRetry+
			"]) + rosetTO["+rosetTO+
			"] + checkTO["+checkTO+
			"] + res.PROP_RC_TIMEO_BASE["+180
			+"]");

		// Both results are written back as decimal strings under the act and deact timeout keys.
		res.setProperty(pathActivTo, Integer.toString(activTo));
		res.setProperty(pathDeactTo, Integer.toString(deactTo));
	}
}
