/*
 * Shows a modal dialog holding one resource definition page for a given group, with a please-next
 * message below it and a single Close button. The page is opened during construction with the
 * group name and the Close button. Close, and Escape pressed on the content pane or on the page,
 * all remove the content pane's listeners and dispose the dialog. Window events are passed
 * straight to the default handling.
 */
package calnotia;

import pelvenor.TabWizDefResource;
import pelvenor.TabWizPleaseNext;

import java.awt.BorderLayout;
import java.awt.Dialog;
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
import javax.swing.border.Border;

/**
 * This class implements the cluster wizard.
 *
 */
public class WizGenResource extends JDialog {

	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel2 = new JPanel();
	private Border border1;
	private BorderLayout borderLayout1 = new BorderLayout();

	private TabWizPleaseNext tabPleaseNext = null;
	/**
	 * Built at field initialization so that jbInit can place and open it.
	 */
	private TabWizDefResource tabDefRes = new TabWizDefResource();

	private CalnotiaHead clpHead = null;

	private String grpName = null;

	/**
	 * Contructor
	 */
	public WizGenResource(Dialog parent, CalnotiaHead head, String name)
		throws HeadlessException {
		super(parent);
		clpHead = head;

		// Must be set before jbInit, because openCB receives the group name there.
		grpName = name;

		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// create components
	private void jbInit() throws Exception {
		// please next tab
		tabPleaseNext = new TabWizPleaseNext(clpHead);
		border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		jButtonOk.setText("Close");
		jButtonOk.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonOk_actionPerformed(e);
					}
				});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setBorder(border1);
		jPanel2.setPreferredSize(clpHead.getClpData().getPopupSize(clpHead));
		this.setResizable(true);
		this.setMinimumSize(clpHead.getClpData().getPopupSizeMin(clpHead));
		jPanel2.setLayout(borderLayout1);
		this.setModal(true);
		this.setTitle("Cluster generation wizard");
		jPanel1.add(jButtonOk, null);
		// The message key names the resource definition step.
		tabPleaseNext.setMessage("TabWizDefResource");
		jPanel2.add(tabPleaseNext, BorderLayout.SOUTH);
		jPanel2.add(tabDefRes, BorderLayout.CENTER);
		// The page is handed the Close button and the group name; it is opened once, during
		// construction.
		tabDefRes.openCB(jButtonOk, clpHead, grpName, null, null);
		this.getContentPane().add(jPanel2, BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
	}

	// set latter processing which refers to component
	private void init() {
		// get resource Panel
		ResourceBundle rb = clpHead.getI18N();
		// set localization
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		// set "Close button" to default.
		this.getRootPane().setDefaultButton(jButtonOk);

		// add listener
		clpHead.addEscapeKeyListener((JPanel) this.getContentPane(), new KeyAdapter()
			{
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						escapeKey_actionPerformed(e);
					}
				}
			});

		// A second registration on the page itself, so Escape also closes the dialog when focus is
		// inside the page.
		clpHead.addEscapeKeyListener(tabDefRes, new KeyAdapter()
			{
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
						escapeKey_actionPerformed(e);
				}
			});
	}

	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
	}

	/**
	 * Only the content pane's listeners are removed here.
	 */
	private void preDispose() {
		clpHead.removeAllListener((JPanel) this.getContentPane());
		return;
	}

	void jButtonOk_actionPerformed(ActionEvent e) {
		preDispose();
		dispose();
	}

	/**
	 * Follows the same close path as the Close button.
	 */
	void jButtonCancel_actionPerformed(ActionEvent e) {
		preDispose();
		dispose();
	}

	void jButtonApply_actionPerformed(ActionEvent e) {
		// nothing to do.
	}

	/**
	 * Escape closes the dialog the same way Close does, with no confirmation.
	 */
	void escapeKey_actionPerformed(KeyEvent e) {
		preDispose();
		dispose();
	}

}
