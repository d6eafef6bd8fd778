/*
 * Runs a modal rename dialog for one configuration item: the constructors store the current name
 * and a kind code, jbInit builds the Swing layout, and init turns the kind into a type word,
 * localized texts and a format and length limit for the name field. On Ok the trimmed name is
 * checked against the kind's format, then the matching configuration object's setName runs while a
 * wait cursor shows. For groups, resources and monitors, a script directory is also moved to the
 * new name. Only a successful rename sets the name that getChangedName returns; Cancel, Escape and
 * closing the window dispose the dialog and leave it null.
 */
package calnotia;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

//  property of Name
public class PropNameChange extends JDialog {
	private JPanel contentPane = null;
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JButton jButtonCancel = new JButton();
	private JButton jButtonOk = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JLabel jLabel1 = new JLabel();
	private JPanel jPanel2 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private Border border1;
	private Border border2;
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JLabel jLabelMsg = new JLabel();
	private JLabel jLabelNew = new JLabel();
	private JTextField jTextFldNew = new JTextField();

	/**
	 * Shared head object supplying the cluster configuration, resource bundle, logging, listener
	 * helpers and the server platform check.
	 */
	private CalnotiaHead clpHead = null;
	private String oldName = null;
	/**
	 * Slot 0 holds the kind word appended to the i18n keys. Slot 1 holds the resource or monitor
	 * type read from the configuration, and stays null for other kinds.
	 */
	private String[] oldType = { null, null };
	private int oldKind = 0;
	/**
	 * Stays null until Ok completes a rename.
	 */
	private String changedName = null;

	/**
	 * Any exception from jbInit or init is only printed, so the dialog can still be shown partly
	 * built.
	 */
	public PropNameChange(Frame parent, CalnotiaHead head, String name, int select) throws HeadlessException {
		super(parent);
		this.clpHead = head;
		oldName = name;
		oldKind = select;
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the Frame constructor, for a dialog owner.
	 */
	public PropNameChange(Dialog parent, CalnotiaHead head, String name, int select) throws HeadlessException {
		super(parent);
		this.clpHead = head;
		oldName = name;
		oldKind = select;
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Component initialization.
	private void jbInit() throws Exception  {
		contentPane = (JPanel)getContentPane();
		border1 = BorderFactory.createEmptyBorder(5,5,5,5);
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setBorder(border1);
		jPanel2.setLayout(gridLayout1);
		// Being modal, the dialog blocks the code that shows it until it is disposed, so that code
		// can read getChangedName afterwards.
		this.setModal(true);
		this.setPreferredSize(new Dimension(450, 200));
		this.setResizable(false);
		this.setTitle("Rename");
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel3.setLayout(borderLayout1);
		jPanel3.setBorder(border2);
		jLabelMsg.setText("Please input a new name.");
		gridLayout1.setRows(3);
		jLabelNew.setPreferredSize(new Dimension(128, 17));
		jLabelNew.setLabelFor(jTextFldNew);
		jLabelNew.setText("New(N)");
		jPanel4.setLayout(borderLayout2);
		jPanel4.setBorder(border2);
		jTextFldNew.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFldNew_focusLost(e);
			}
		});
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		contentPane.add(jPanel2, BorderLayout.NORTH);
		contentPane.add(jPanel1, BorderLayout.SOUTH);
		jPanel2.add(jPanel3, null);
		jPanel3.add(jLabel1, BorderLayout.WEST);
		jPanel3.add(jLabelMsg, BorderLayout.CENTER);
		jPanel2.add(jPanel4, null);
		jPanel4.add(jLabelNew, BorderLayout.WEST);
		jPanel4.add(jTextFldNew, BorderLayout.CENTER);
	}

	// Initialize this dialog.
	// Kind: 1 cluster, 3 group, 4 resource, 6 monitor, 8 server, 10 server group
	private void init() {
		// For a kind code not listed, oldType[0] stays null and the concatenated keys below end in
		// "null".
		switch(oldKind) {
		case 1:
			oldType[0] = "cluster";
			break;
		case 3:
			oldType[0] = "group";
			break;
		case 4:
			oldType[0] = "resource";
			oldType[1] = clpHead.getCfgCluster().getTypeFromResource(oldName);
			break;
		case 6:
			oldType[0] = "monitor";
			oldType[1] = clpHead.getCfgCluster().getTypeFromMonitor(oldName);
			break;
		case 8:
			oldType[0] = "server";
			break;
		case 10:
			oldType[0] = "servergroup";
			break;
		}

		ResourceBundle rb = clpHead.getI18N();
		// Only the title key also receives oldName.
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog" + oldType[0], oldName);
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jLabelNew, rb, this.getClass().toString(), "jLabelNew");
		CalnotiaI18N.setBundle(jLabelMsg, rb, this.getClass().toString(), "jLabelMsg" + oldType[0]);
		// Pressing Enter in the dialog fires Ok.
		getRootPane().setDefaultButton(jButtonOk);
		
		// Escape
		clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});
		
		// Name format
		String[] txtFmt = CalnotiaTextFormat.FmtName;
		// The default FmtName with a limit of 31 also covers resources and monitors, which have no
		// case here. A Linux server, for example, gets FmtHostName with 255, and any other server
		// gets FmtLowerHostName with 63.
		int txtLim = 31;
		switch(oldKind) {
		case 1:
			txtLim = 31;
			break;
		case 3:
			txtLim = 31;
			break;
		case 8:
			if(clpHead.isLinuxServer()) {
				txtFmt = CalnotiaTextFormat.FmtHostName;
				txtLim = 255;
			} else {
				txtFmt = CalnotiaTextFormat.FmtLowerHostName;
				txtLim = 63;
			}
			break;
		case 10:
			if(clpHead.isLinuxServer()) {
				txtFmt = CalnotiaTextFormat.FmtHostName;
				txtLim = 31;
			} else {
				txtFmt = CalnotiaTextFormat.FmtLowerHostName;
				txtLim = 31;
			}
			break;
		}
		// The new document is installed before setText, so the prefilled old name goes into it
		// rather than into the default one.
		jTextFldNew.setDocument(new CalnotiaTextFormat(txtFmt, txtLim));
		jTextFldNew.setText(oldName);
		changedName = null;
	}

	// Cancel when the window is closed.
	protected void processWindowEvent(WindowEvent e) {
		// Closing is routed through cancel. Because cancel always returns true, the event then
		// reaches the superclass.
		if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			if(!cancel()) {
				return;
			}
		}
		super.processWindowEvent(e);
	}
	
	// Cancel
	boolean cancel() {
		preDispose();
		dispose();
		return true;
	}
	
	// Remove listeners before disposing
	private void preDispose() {
		// Drops the listeners that addEscapeKeyListener attached to the content pane.
		clpHead.removeAllListener((JPanel)getContentPane());
	}

	// Ok
	void jButtonOk_actionPerformed(ActionEvent e) {
		// Normalizes the field first: surrounding spaces go, and a blank entry becomes the old
		// name again.
		jTextFldNew_focusLost(null);
		String name = jTextFldNew.getText();
		// Set new name to the selected item
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		int ret = 0;
		boolean b;
		// Mirrors the format choice in init so the check matches what the field accepts. For
		// example, kind 10 on a non-Linux server checks FmtLowerHostName and reports message 20.
		String[] fmt = CalnotiaTextFormat.FmtName;
		int msgCode = 10;
		if(oldKind == 8) {
			if(clpHead.isLinuxServer()) {
				fmt = CalnotiaTextFormat.FmtHostName;
			} else {
				fmt = CalnotiaTextFormat.FmtLowerHostName;
			}
			msgCode = 11;
		} else if(oldKind == 10) {
			if(clpHead.isLinuxServer()) {
				fmt = CalnotiaTextFormat.FmtHostName;
			} else {
				fmt = CalnotiaTextFormat.FmtLowerHostName;
			}
			msgCode = 20;
		}
		// An invalid name shows the kind's message and keeps the dialog open for correction.
		if(CalnotiaTextFormat.isInvalid(fmt, name)) {
			WinMsgBox.showDialog(clpHead, this, msgCode);
			return;
		}
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		switch(oldKind) {
		case 1:
			ret = cfgClus.setName(name);
			break;
		case 3:
			// The directory move runs only after the configuration rename returned 0. Its result
			// is only logged and never changes ret.
			ret = new CalnotiaCfgGrp(cfgClus, oldName).setName(name);
			if(ret == 0) {
				b = CalnotiaFile.renameTo(
						clpHead.getClpSystem().getDirScriPath() + File.separator + oldName, 
						clpHead.getClpSystem().getDirScriPath() + File.separator + name);
				clpHead.LOG(4, "mv [" + oldName + "][" + name + "]: " + b);
			}
			break;
		case 4:
			// Kept in a variable because the owner group forms part of the resource's script path,
			// as in scriptDir/group/oldName.
			CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(cfgClus, oldName, oldType[1]);
			ret = cfgRes.setName(name);
			if(ret == 0) {
				b = CalnotiaFile.renameTo(
						clpHead.getClpSystem().getDirScriPath() + File.separator + cfgRes.getOwnerGroup() + File.separator + oldName, 
						clpHead.getClpSystem().getDirScriPath() + File.separator + cfgRes.getOwnerGroup() + File.separator + name);
				clpHead.LOG(4, "mv [" + cfgRes.getOwnerGroup() + "][" + oldName + "][" + name + "]: " + b);
			}
			break;
		case 6:
			// Monitor scripts live under the fixed subdirectory "monitor.s".
			ret = new CalnotiaCfgMonRes(cfgClus, oldName, oldType[1]).setName(name);
			if(ret == 0) {
				b = CalnotiaFile.renameTo(
						clpHead.getClpSystem().getDirScriPath() + File.separator + "monitor.s" + File.separator + oldName, 
						clpHead.getClpSystem().getDirScriPath() + File.separator + "monitor.s" + File.separator + name);
				clpHead.LOG(4, "mv [monitor.s][" + oldName + "][" + name + "]: " + b);
			}
			break;
		case 8:
			// Servers and server groups have no script directory to move.
			ret = new CalnotiaCfgSvr(cfgClus, oldName).setName(name);
			break;
		case 10:
			ret = new CalnotiaCfgSvg(cfgClus, oldName).setName(name);
			break;
		}
		winCur.interrupt();
		winCur = null;
		// Any nonzero result shows message 6, leaves changedName null and keeps the dialog open.
		if(ret != 0) {
			WinMsgBox.showDialog(clpHead, this, 6);
			return;
		}
		// Set before dispose so the caller sees the new name when the modal call returns.
		changedName = name;
		preDispose();
		dispose();
	}

	// Cancel
	void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}
	void escapeKey_actionPerformed(KeyEvent e) {
		cancel();
	}
	
	// Trim
	void jTextFldNew_focusLost(FocusEvent e) {
		// For example, "  web1 " becomes "web1", while an all-space entry restores oldName.
		String t = jTextFldNew.getText().trim();
		if(t.length() == 0) {
			jTextFldNew.setText(oldName);
		} else {
			jTextFldNew.setText(t);
		}
	}
	
	/**
	 * Null unless Ok completed a rename.
	 */
	public String getChangedName() {
		return changedName;
	}
}
