package gartavo;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.WinWaitCursor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
 * Tuning properties dialog of raw disk resource<BR>
 * <BR>
 * The parameters are set up on the "Unbind" tab.<BR>
 */
public class PropResDetailTurnDiskRaw extends JDialog {
	private CalnotiaHead clpHead = null;
	private boolean wizard = false;				// Wizard execution whether
	private String resourceName = null;			// Resource name
	private String resourceType = null;			// Resource type
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private JButton jButtonApply = new JButton();
	// The "Unbind" tab
	private TabResTuneDiskUnbindRaw tabUnbind = null;
	private boolean isOk = false;

	/**
	 * The constructor
	 */
	public PropResDetailTurnDiskRaw(Dialog parent, CalnotiaHead head, String name, String type, boolean wiz) {
		super(parent);
		clpHead = head;
		wizard = wiz;
		resourceName = name;
		resourceType = type;
		try {
            jbInit();
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Initializing component
	 */
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 5, 0, 5);
		this.getContentPane().setLayout(borderLayout1);
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jButtonApply.setEnabled(false);
		jButtonApply.setText("Apply(A)");
		jButtonApply.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonApply_actionPerformed(e);
			}
		});
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("Disk resource turnig properties");
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel1.add(jButtonApply, null);
		this.getContentPane().add(jTabbedPane1,  BorderLayout.CENTER);
		// Adding tabJPanel
		tabUnbind = new TabResTuneDiskUnbindRaw(wizard);
		jTabbedPane1.add(tabUnbind,  "Unbind");
		if (tabUnbind != null) {
			// The Apply button is passed to the tab so the tab can enable it when its values
			// change.
			tabUnbind.openCB(jButtonApply, clpHead, resourceName, resourceType, null);
		}
	}

	/**
	 * Initializing of the dialog
	 */
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonApply, rb, this.getClass().toString(), "jButtonApply");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, this.getClass().toString(), "jTabbedPane1");
		getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
         public void keyPressed(KeyEvent e) {
             if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                 escapeKey_actionPerformed(e);
             }
         }
     });
	}

	/**
	 * Setting up temporary data
	 * @param timeout
	 * @param retry
	 * @param select
	 */
	public void setTmpData(String timeout, String retry, boolean select) {
		// Forwards values to the tab without saving them, for example values the wizard already
		// holds.
		tabUnbind.setTmpData(timeout, retry, select);
	}

	/**
	 * Getting up the value of the Timeout value
	 * @return String of the Timeout value
	 */
	public String getTimeout() {
		return tabUnbind.getTimeout();
	}

	/**
	 * Getting up the Retry value
	 * @return String of the Retry value
	 */
	public String getRetry() {
		return tabUnbind.getRetry();
	}

	/**
	 * Selection status of the check box on the tab
	 * @return		True... Being specified, false... Isnt being specified
	 */
	public boolean isSelect() {
		return tabUnbind.isSelect();
	}

	/**
	 * If it is saved after OK button push, it returns true
	 * @return				True... Since it was saved it is true, false... When canceled it is false
	 */
	public boolean isOk() {
		return isOk;
	}
	/**
	 * Process events which occur when the window state changes
	 */
	protected void processWindowEvent(WindowEvent e) {
		// Closing the window closes the tab and removes the listeners without saving, and isOk
		// stays false.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			tabUnbind.closeCB();
			clpHead.removeAllListener((JPanel)getContentPane());
			this.dispose();
		}
		super.processWindowEvent(e);
	}

	/**
	 * Function of escape key
	 * @param e
	 */
	void escapeKey_actionPerformed(KeyEvent e) {
		tabUnbind.closeCB();
		clpHead.removeAllListener((JPanel)getContentPane());
		this.dispose();
	}

	/**
	 * OK button push
	 * @param e
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		// The wait cursor is shown during checking and saving; it is stopped in finally even if
		// the tab throws.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try {
			// If the tab's check fails, the dialog stays open and isOk stays false.
			if (tabUnbind.applyBeforeCB()) {
				tabUnbind.applyCB();
				tabUnbind.closeCB();
				clpHead.removeAllListener((JPanel)getContentPane());
				this.dispose();
				// Set after dispose; the caller reads it once the modal show call returns.
				isOk = true;
			}
		}finally{
			winCur.interrupt() ;
			winCur = null ;
		}
	}

	/**
	 * Cancel button push
	 * @param e
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		// Unlike Escape and window close, Cancel does not call closeCB on the tab.
		clpHead.removeAllListener((JPanel)getContentPane());
		this.dispose();
	}

	/**
	 * Apply button push
	 * @param e
	 */
	void jButtonApply_actionPerformed(ActionEvent e) {
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		try {
			// Apply is disabled only after a successful save; after a failed check it stays
			// enabled so the user can retry.
			if (tabUnbind.applyBeforeCB()) {
				tabUnbind.applyCB();
				jButtonApply.setEnabled(false);
			}
		}finally{
			winCur.interrupt() ;
			winCur = null ;
		}
	}

	/**
	 * The content of Combo box, TextField and Check box is set up<BR>
	 */
	public void setCfgData() {
		tabUnbind.setCfgData(); // It performs on a tab
	}
}
