/*
 * Shows a modal dialog with one "Behavior" tab, a TabClusMailReportTuneParam, plus Ok, Cancel and
 * Apply buttons. The constructor builds the widgets in jbInit, then applies localized texts and
 * the Escape handler in init. Ok and Apply first ask the tab to validate through applyBeforeCB. If
 * that passes, they set selectedOk and, outside wizard mode, push the values through applyCB.
 * Every way of closing goes through cancel, which lets the tab veto the close with closeCB. The
 * caller reads isSelectedOK afterwards.
 */
package lanlera;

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

/**
 * The property setup screen of Cluster Mail report.
 * <dl>
 * <dt>input : </dt><dd><code>Dialog</code>（Wizard screen）<br></dd>
 * <dt>input : </dt><dd><code>CalnotiaHead</code><br></dd>
 * <dt>input : </dt><dd><code>boolean</code>(Wizard or not)<br></dd>
 * </dl>
 */
public class PropClusMailReportTurn extends JDialog {
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private JButton jButtonApply = new JButton();
	/** The tab which displays Behavior */
	private TabClusMailReportTuneParam tabParam = null;
	/** Common information */
	private CalnotiaHead clpHead = null;
	/** Wizard or not*/
	private boolean wizard = false;
	/** ok flag　*/
	private boolean selectedOk = false;

	/** The constructor 
	 * @param parent The parent screen
	 * @param head Common information
	 * @param wiz Wizard or not
	 * @throws HeadlessException
	 */
	public PropClusMailReportTurn(Dialog parent, CalnotiaHead head, boolean wiz) throws HeadlessException {
		super(parent);
		clpHead = head;
		wizard = wiz;

		// wizard is assigned before jbInit because jbInit passes it to the tab. init runs second
		// so the bundle texts overwrite the English defaults set in jbInit. Any exception is only
		// printed, leaving a partly built dialog.
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isSelectedOK() {
		return selectedOk;
	}
	
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		this.getContentPane().setLayout(borderLayout1);
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		// Apply starts disabled and is handed to the tab through openCB below. Apply disables it
		// again after a successful apply.
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("Disk resource tuning properties");
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		tabParam = new TabClusMailReportTuneParam( wizard );
		jTabbedPane1.add(tabParam, "Behavior");
		// The tab gets the Apply button and the common information. The three null arguments carry
		// no data for this dialog.
		tabParam.openCB(jButtonApply,clpHead,null,null,null);
	}

	private void init() {
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle((JDialog)this,rb,this.getClass().toString(),"jDialog");
		CalnotiaI18N.setBundle(jButtonApply,rb,this.getClass().toString(),"jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel,rb,this.getClass().toString(),"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk,rb,this.getClass().toString(),"jButtonOk");
		CalnotiaI18N.setBundle(jTabbedPane1,rb,this.getClass().toString(),"jTabbedPane1");
		this.getRootPane().setDefaultButton(jButtonOk);	
		clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
	}	
	
	/** Escape of the dialog */
	boolean cancel() {
		boolean ret = false;
		// A false result from closeCB keeps the dialog open. Ok, Cancel, Escape and the window
		// close box all use this veto.
		ret = tabParam.closeCB();	
		if ( !ret )
			return ret;
		this.dispose();
		return ret;
	}
	
	/** Handles window closing and setups of focus */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// If the tab refuses, returning before super swallows the closing event, so the window
			// stays up.
			if (!cancel()) return;
		}
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {	
			// Focus is handed to the tab on every activation, not just the first one.
			tabParam.setFocus();
		}
		super.processWindowEvent(e);
	}
	
	/** Remove the listeners before the dialog is disposed */
	public void preDispose() {
		clpHead.LOG(8, this.getClass().getName() + " :: " + "predispose");
		clpHead.removeAllListener((JPanel)this.getContentPane());
	}
	
	/**
	 * The wait cursor is stopped in finally, so it also ends on the early return when validation
	 * fails. In that case the dialog stays open.
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try {
			if ( !applyBefore() )
				return;
			selectedOk = true;
			// In wizard mode Ok only records selectedOk and leaves applying the values to the
			// caller.
			if ( !wizard ) {
				setTuningData();
			}
		} finally {
			winCur.interrupt();
			winCur = null;
		}
		clpHead.LOG(4, "ok action");
		// This runs after the cursor is stopped, and closeCB can still keep the dialog open.
		cancel();
	}
	
	boolean applyBefore() {
		boolean ret = true;
		// With no tab there is nothing to validate, so the result stays true. A single false from
		// the tab makes the whole check fail.
		if ( null != tabParam ) {
			ret &= tabParam.applyBeforeCB();
		}
		return ret;
	}
	
	void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}

	void jButtonApply_actionPerformed(ActionEvent e) {
		// Apply does nothing in wizard mode.
		if ( wizard )
			return;
		WinWaitCursor winCur = new WinWaitCursor(this);	
		winCur.start();
		if ( applyBefore() ) {
			// After a successful Apply, isSelectedOK returns true even if the user later presses
			// Cancel.
			selectedOk = true;
			setTuningData();
			jButtonApply.setEnabled(false);
		}
		winCur.interrupt();
		winCur = null;
	}
		
	void escapeKey_actionPerformed(KeyEvent e) {
		cancel();
	}
	
	public void setTuningData() {
		tabParam.applyCB();
	}

}
