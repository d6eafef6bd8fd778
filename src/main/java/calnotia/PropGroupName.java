/*
 * Edits one group's properties in a modal tabbed dialog. Each tab is driven through one callback
 * protocol: openCB at setup, applyBeforeCB to validate, applyCB to write and closeCB to agree to
 * closing. The tabs shown depend on whether the group has startup server groups, whether the head
 * reports a Linux server and whether it is the standard edition. Ok and Apply validate the tabs
 * before any tab writes, and closing is refused while any tab declines closeCB. A checkbox on the
 * Information tab swaps the second tab between Server Group and Startup Server.
 */
package calnotia;

import rendalia.TabGrpAttribute;
import rendalia.TabGrpInfo;
import rendalia.TabGrpLogicalSvc;
import rendalia.TabGrpStartDependence;
import rendalia.TabGrpStartupSv;
import rendalia.TabGrpStopDependence;
import rendalia.TabGrpSvg;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class PropGroupName extends JDialog {

	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonApply = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;

	private TabGrpInfo		tabInfo 		= null;
	private TabGrpStartDependence	tabStartDep = new TabGrpStartDependence( false );
	private TabGrpStopDependence 	tabStopDep 	= new TabGrpStopDependence( false );
	private TabGrpStartupSv			tabStart 	= new TabGrpStartupSv( false );
	private TabGrpSvg				tabSvg 		= new TabGrpSvg( false );
	private TabGrpAttribute			tabAttrib 	= null;
	private TabGrpLogicalSvc		tabLogical 	= null;

	private CalnotiaHead	clpHead = null;
	private String		grpName = null;
	private String		grpType	= null;
	/**
	 * True when the named group's startup server group count is nonzero. It selects the second tab
	 * and whether the apply and close paths call tabSvg or tabStart; usesvgChanged flips it.
	 */
	boolean				issvg	= false;
	/**
	 * Both constructors do the same work and differ only in the owner type. issvg is set before
	 * jbInit because jbInit picks the second tab from it. With a null name the group type stays
	 * null and issvg stays false.
	 */
	public PropGroupName( Frame parent, CalnotiaHead head, String name ) throws HeadlessException {

		super( parent );
		clpHead = head;
		grpName = name;

		tabInfo			= new TabGrpInfo( false, clpHead );
		tabAttrib		= new TabGrpAttribute( false, clpHead );
		clpHead.setTabAttribute( tabAttrib );
		clpHead.setTabStartSv( tabStart );
		clpHead.setTabSvg( tabSvg );

		if( grpName != null ){
			CalnotiaCfgGrp grpObj = new CalnotiaCfgGrp( clpHead.getCfgCluster(), grpName );
			grpType = grpObj.getProperty( "type" );
			if( grpObj.getStartupServerGroupNum() != 0 ){
				issvg = true;
			}
		}

		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PropGroupName( Dialog parent, CalnotiaHead head, String name ) throws HeadlessException {

		super( parent );
		clpHead = head;
		grpName = name;

		tabInfo			= new TabGrpInfo( false, clpHead );
		tabAttrib		= new TabGrpAttribute( false, clpHead );
		clpHead.setTabAttribute( tabAttrib );
		clpHead.setTabStartSv( tabStart );
		clpHead.setTabSvg( tabSvg );

		if( grpName != null ){
			CalnotiaCfgGrp grpObj = new CalnotiaCfgGrp( clpHead.getCfgCluster(), grpName );
			grpType = grpObj.getProperty( "type" );
			if( grpObj.getStartupServerGroupNum() != 0 ){
				issvg = true;
			}
		}

		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		this.setModal( true );

		this.setResizable( false );
		this.setTitle( clpHead.getWinMenu().getSelectionName() + " properties" );

		this.jButtonOk.setText("Ok");
		this.jButtonOk.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});

		this.jButtonCancel.setText("Cancel");
		this.jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});

		// Starts disabled; every tab receives this button through openCB, and a successful Apply
		// disables it again.
		this.jButtonApply.setEnabled( false );
		this.jButtonApply.setText("Apply");
		this.jButtonApply.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});

		this.jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment( FlowLayout.RIGHT );
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize( clpHead.getClpData().getPopupSize( clpHead ) );

		// This later call replaces the earlier setResizable(false), so the dialog can be resized
		// down to the popup minimum size.
		this.setResizable(true);
		this.setMinimumSize( clpHead.getClpData().getPopupSizeMin( clpHead ) );

		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);

		// Information is index 0 and the server group or startup server tab is index 1, which
		// usesvgChanged replaces by index.
		jTabbedPane1.add( tabInfo, "Information" );


		if( issvg ){
			jTabbedPane1.add( tabSvg, "Server Group" );
			tabSvg.openCB( jButtonApply, clpHead, grpName, null, null );
		}else{
			jTabbedPane1.add( tabStart, "Startup Server" );
			tabStart.openCB( jButtonApply, clpHead, grpName, null, null );
		}
		jTabbedPane1.add( tabAttrib, "Attribute" );

		tabInfo.openCB( jButtonApply, clpHead, grpName, grpType, null );

		tabAttrib.openCB( jButtonApply, clpHead, grpName, grpType, null );
		tabAttrib.setUseSvg( issvg );

	}

	private void init() {

		ResourceBundle	rb = clpHead.getI18N();

		CalnotiaI18N.setBundle( jButtonApply,	rb, this.getClass().toString(), "jButtonApply" );
		CalnotiaI18N.setBundle( jButtonCancel,	rb, this.getClass().toString(), "jButtonCancel" );
		CalnotiaI18N.setBundle( jButtonOk,		rb, this.getClass().toString(), "jButtonOk" );


			// Both branches append the start and stop wait tabs. Non-Linux servers also get a
			// Logical Service tab before them, and the tab titles are localized with a bundle key
			// that matches each layout.
			if( clpHead.isLinuxServer() ){
				jTabbedPane1.add( tabStartDep, 	"Start wait" );
				jTabbedPane1.add( tabStopDep, 	"stop wait" );
				tabStartDep.openCB( jButtonApply, clpHead, grpName, grpType, null );
				tabStopDep.openCB(  jButtonApply, clpHead, grpName, grpType, null );



				CalnotiaI18N.setBundle( jTabbedPane1,	rb, this.getClass().toString(), "jTabbedPane1" );

			}
			else {
				tabLogical = new TabGrpLogicalSvc( false );
				jTabbedPane1.add( tabLogical, "Logical Service" );
				tabLogical.openCB( jButtonApply, clpHead, grpName, null, null );

				jTabbedPane1.add( tabStartDep, 	"Start wait" );
				jTabbedPane1.add( tabStopDep, 	"stop wait" );
				tabStartDep.openCB( jButtonApply, clpHead, grpName, grpType, null );
				tabStopDep.openCB(  jButtonApply, clpHead, grpName, grpType, null );



				CalnotiaI18N.setBundle( jTabbedPane1,	rb, this.getClass().toString(), "jTabbedPane2" );

				// Removing the tab and nulling its field makes cancel and apply skip it through
				// their null checks; the wait tabs below are handled the same way.
				if( clpHead.isStandard() ){
					jTabbedPane1.remove( tabLogical );
					tabLogical = null;
				}
			}

		if( clpHead.isStandard() ){
			jTabbedPane1.remove( tabStartDep );
			jTabbedPane1.remove( tabStopDep );
			tabStartDep = null;
			tabStopDep = null;
		}

		CalnotiaI18N.setBundle( this,			rb, this.getClass().toString(), "jDialog", grpName );

		getRootPane().setDefaultButton( jButtonOk );

		clpHead.addEscapeKeyListener( (JPanel)getContentPane(), new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});

		if( clpHead.isSolaris() ){
		}

		tabInfo.addCheckBoxListener( new java.awt.event.ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				usesvgChanged( e );
			}
		});
	}

    protected void processWindowEvent(WindowEvent e) {
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			// A refused cancel returns without calling super, so the window stays open.
			if( !cancel() ){
				return;
			}
        }
        super.processWindowEvent(e);
     }

	boolean cancel() {

		// &= does not short-circuit, so each present tab's closeCB runs even after one returns
		// false. Example: Information true, Startup Server false and Attribute true give false,
		// and the dialog is not disposed.
		boolean	ret = tabInfo.closeCB();
		if( issvg ){
			ret &= tabSvg.closeCB();
		}else{
			ret &= tabStart.closeCB();
		}
		ret &= tabAttrib.closeCB();

		if( tabStartDep != null )
			ret &= tabStartDep.closeCB();

		if( tabStopDep != null )
			ret &= tabStopDep.closeCB();

		if( tabLogical != null )
			ret &= tabLogical.closeCB();

		if( !ret ){
			return ret;
		}

		preDispose();
        dispose();
        return ret;
	}

	private void preDispose() {

		clpHead.removeAllListener( (JPanel)getContentPane() );
	}

	void jButtonOk_actionPerformed( ActionEvent e ) {

		// The wait cursor is interrupted in the finally block even when apply fails and the method
		// returns with the dialog still open. This path disposes without calling the tabs'
		// closeCB.
		WinWaitCursor	winCur = new WinWaitCursor( this );
		winCur.start();
		try{
			if( !apply() ) return;

		}finally{
			winCur.interrupt();
			winCur = null;

		}

		preDispose();

		dispose();
	}

	boolean apply() {

		// The base tabs are validated together first, then the wait tabs one at a time with early
		// returns. If a base tab fails, the wait tabs' applyBeforeCB is never called.
		boolean ret = tabInfo.applyBeforeCB();
		if( issvg ){
			ret &= tabSvg.applyBeforeCB();
		}else{
			ret &= tabStart.applyBeforeCB();
		}
		ret &= tabAttrib.applyBeforeCB();
		if( tabLogical != null ){
			ret &= tabLogical.applyBeforeCB();
		}
		if( !ret ){
			return ret;
		}

		if( tabStartDep != null ){
			ret &= tabStartDep.applyBeforeCB();
			if( !ret )
				return ret;
		}

		if( tabStopDep != null ){
			ret &= tabStopDep.applyBeforeCB();
			if( !ret )
				return ret;
		}

		// Writing starts only after every validation passes; applyCB results are not checked, so
		// the method returns true from here.
		tabInfo.applyCB();
		if( issvg ){
			tabSvg.applyCB();
		}else{
			tabStart.applyCB();
		}
		tabAttrib.applyCB();

		if( tabLogical != null )
			tabLogical.applyCB();

		if( tabStartDep != null )
			tabStartDep.applyCB();

		if( tabStopDep != null )
			tabStopDep.applyCB();

		return ret;
	}

	void jButtonCancel_actionPerformed( ActionEvent e ) {

		cancel();
	}

	void jButtonApply_actionPerformed( ActionEvent e ) {

		WinWaitCursor	winCur = new WinWaitCursor( this );
		winCur.start();

		// Apply is disabled only on success, so after a failed validation it stays enabled for
		// another try.
		if( apply() ){
			jButtonApply.setEnabled( false );
		}

		winCur.interrupt();
		winCur = null;

	}

	void escapeKey_actionPerformed( KeyEvent e ) {

		cancel();
	}

	private void usesvgChanged( ItemEvent e ){

		// Fires on every checkbox state change; nothing happens when the new state already matches
		// issvg.
		if( ((JCheckBox)e.getSource()).isSelected() == issvg ){
			return;
		}

		// swap the second tab between server group and startup server
		if( !issvg ){
			// Index 1 is the second tab placed in jbInit. The replacement is reopened with openCB,
			// and the attribute tab is told which mode is active.
			jTabbedPane1.remove( 1 );
			jTabbedPane1.add( tabSvg, "Server Group", 1 );
			tabSvg.openCB( jButtonApply, clpHead, grpName, null, null );
			tabAttrib.setUseSvg( true );
			issvg = true;
		}else{
			jTabbedPane1.remove( 1 );
			jTabbedPane1.add( tabStart, "Startup Server", 1 );
			tabStart.openCB( jButtonApply, clpHead, grpName, null, null );
			tabAttrib.setUseSvg( false );
			issvg = false;
		}

		// The inserted tab has a literal English title, so the tab bundle is applied again with
		// the same key init used.
		ResourceBundle rb = clpHead.getI18N();
		if( clpHead.isLinuxServer() ){
			CalnotiaI18N.setBundle( jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1" );
		}else{
			CalnotiaI18N.setBundle( jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane2" );
		}

		return;
	}

}
