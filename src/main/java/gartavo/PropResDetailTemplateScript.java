/*
 * Shows a modal dialog where the user picks a script template install folder and one application
 * subfolder found beneath it. The constructor takes the starting folder from the last value saved
 * in CalnotiaReg, or else from a cluster policy default. It then builds the layout in jbInit and,
 * in init, localizes the texts, wires the Escape key and fills the combo box. Browse lists the
 * application folders again for a newly chosen folder, and Ok asks for confirmation before it
 * records the choice and saves the folder. Callers read isOk, getTargetFileName and getAppliName
 * after the modal dialog returns.
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaReg;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class PropResDetailTemplateScript extends JDialog {

	/**
	 * Set only when Ok is confirmed; null otherwise.
	 */
	private String browseFileName = null;
	private String appliName = null;
	/**
	 * Folder currently shown in the text field; Browse replaces it and Ok saves it back to the
	 * registry.
	 */
	private String startDir = null;
	/**
	 * Registry key built from the class name, used to save the folder on Ok.
	 */
	private String startDirKey = null;

	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();

	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private Border border1;
	private Border border2;

	private CalnotiaHead clpHead = null;
	/**
	 * Read through isOk; true only after the Ok confirmation is accepted.
	 */
	public boolean selectedOK = false;
	GridLayout gridLayout2 = new GridLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	Border border4;
	Border border5;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	JPanel jPanel10 = new JPanel();
	JLabel jLabelApplication = new JLabel();
	JComboBox jComboBox1 = new JComboBox();
	FlowLayout flowLayout2 = new FlowLayout();
	BorderLayout borderLayout8 = new BorderLayout();
	Border border6;
	JPanel jPanel11 = new JPanel();
	BorderLayout borderLayout9 = new BorderLayout();
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	JTextField jTextField2 = new JTextField();
	BorderLayout borderLayout6 = new BorderLayout();
	JPanel jPanel7 = new JPanel();
	JButton jButtonBrowse = new JButton();
	JLabel jLabelScriptTemplateInstallPath = new JLabel();
	BorderLayout borderLayout7 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	Border border7;
	Border border8;
	Border border9;

	//Constructor
	public PropResDetailTemplateScript(Dialog parent, CalnotiaHead calnotiaHead) throws HeadlessException {
		super(parent);
		this.clpHead = calnotiaHead;
		startDirKey = CalnotiaReg.makeKey(getClass().toString());
		// Same key as startDirKey, recomputed for the lookup.
		String keyDir = CalnotiaReg.makeKey(getClass().toString());
		// Any OS that is neither Windows nor Linux falls through to "solaris", so each platform
		// keeps its own saved path.
		String os = (clpHead.isWindowsOS()) ? "windows" : clpHead.isLinuxOS() ? "linux" : "solaris";
		String propName = "templatescriptpath/" + os;
		this.startDir = CalnotiaReg.getValue(keyDir, propName);
		// With no saved path, the default comes from a policy property under the same key plus
		// "defaultpath/windows" or "defaultpath/linux".
		if (null == this.startDir || "".equals(this.startDir)) {
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			if (clpHead.isWindowsOS()) {
				String path = CalnotiaReg.makeKey(getClass().toString()) + "/" + "defaultpath" + "/" + "windows";
				String nm = cfgClus.getPolicyProperty(path);
				//Windows - Initial dir under ProgramFiles
				this.startDir = System.getenv("ProgramFiles") + File.separator + nm;
			} else {
				String path = CalnotiaReg.makeKey(getClass().toString()) + "/" + "defaultpath" + "/" + "linux";
				// Every non-Windows OS uses the "linux" policy entry as an absolute path.
				this.startDir = cfgClus.getPolicyProperty(path);
			}
		}
		// jbInit must run before init, because init localizes and fills components that jbInit
		// configures; any exception is only printed, so the dialog can still open half built.
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		border2 = BorderFactory.createEmptyBorder(0, 20, 5, 0);
		border4 = BorderFactory.createEmptyBorder(0, 25, 0, 0);
		border5 = BorderFactory.createEmptyBorder(0, 5, 5, 5);
		border6 = BorderFactory.createEmptyBorder(0, 5, 5, 0);
		border7 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(
				148, 145, 140)), BorderFactory.createEmptyBorder(5, 5, 0, 5));
		border8 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
		border9 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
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
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel3.setLayout(borderLayout1);
		jPanel4.setLayout(gridLayout2);
		jPanel2.setBorder(border1);
		jPanel2.setLayout(borderLayout2);
		// Modal, so the caller's setVisible blocks until one of the close paths disposes the
		// dialog.
		this.setModal(true);
		this.setTitle("New Script");
		jPanel6.setLayout(borderLayout4);
		gridLayout2.setColumns(2);
		jPanel3.setBorder(border5);
		jLabelApplication.setLabelFor(jComboBox1);
		jLabelApplication.setText("Application (A)");
		jPanel9.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		jPanel10.setLayout(borderLayout8);
		jPanel10.setBorder(border2);
		jPanel4.setBorder(border6);
		jPanel11.setLayout(borderLayout9);
		jPanel8.setLayout(borderLayout6);
		// Fixed preferred width so long paths do not resize the dialog; the field is read only and
		// changes only through Browse.
		jTextField2.setPreferredSize(new Dimension(256, 21));
		jTextField2.setText(this.startDir);
		jTextField2.setEditable(false);
		jPanel7.setLayout(borderLayout5);
		jButtonBrowse.setText("Browse(W)");
		jButtonBrowse.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonBrowse_actionPerformed(e);
			}
		});
		jLabelScriptTemplateInstallPath.setText("Script Template Install Path");
		jPanel5.setLayout(borderLayout7);
		jPanel6.setBorder(border8);
		jPanel11.setBorder(border7);
		jPanel7.setBorder(border2);
		jPanel5.setBorder(border9);
		this.getContentPane().add(jPanel2, BorderLayout.NORTH);
		jPanel6.add(jPanel11, BorderLayout.NORTH);
		jPanel11.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jPanel8, BorderLayout.EAST);
		jPanel8.add(jButtonBrowse, BorderLayout.EAST);
		jPanel7.add(jTextField2, BorderLayout.CENTER);
		jPanel11.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jLabelScriptTemplateInstallPath, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jPanel9, BorderLayout.WEST);
		jPanel9.add(jLabelApplication, null);
		jPanel3.add(jPanel10, BorderLayout.CENTER);
		jPanel10.add(jComboBox1, null);
		jPanel2.add(jPanel6, BorderLayout.SOUTH);
		// jPanel4 stays empty; it only adds its border above the application row.
		jPanel2.add(jPanel4, BorderLayout.NORTH);
	}

	private void init() {
		ResourceBundle rb = this.clpHead.getI18N();
		// Each component's text is replaced from the bundle under the class name plus the
		// component key, overriding the English defaults set in jbInit.
		CalnotiaI18N.setBundle(jButtonBrowse, rb, this.getClass().toString(), "jButtonBrowse");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jLabelApplication, rb, this.getClass().toString(), "jLabelApplication");
		CalnotiaI18N.setBundle(jLabelScriptTemplateInstallPath, rb, this.getClass().toString(), "jLabelScriptTemplateInstallPath");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		// Enter triggers Ok, which still asks for confirmation.
		this.getRootPane().setDefaultButton(jButtonOk);
		// The Escape listener is registered on the content pane and removed again by preDispose on
		// every close path that calls it.
		this.clpHead.addEscapeKeyListener((JPanel)super.getContentPane(), new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});

		ArrayList<String> appNames = getAppliNames(this.startDir);
		// null means the folder could not be listed, so Ok stays disabled and the combo box stays
		// empty.
		if (null == appNames) {
			// show error message
			jButtonOk.setEnabled(false);
			String[] str = new String[1];
			// Each separator is doubled before the path is passed to the message box, e.g. C:\a
			// becomes C:\\a.
			str[0] = this.startDir.replace(File.separator, File.separator + File.separator);
			WinMsgBox.showDialog(this.clpHead, this, str, 5539);
		} else {
			// An empty but readable folder also disables Ok.
			jButtonOk.setEnabled(!appNames.isEmpty());
			for (String apName: appNames) {
				jComboBox1.addItem(apName);
			}
		}
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
	}

	private void preDispose() {
		//Remove Escape key Listener
		this.clpHead.removeAllListener((JPanel)super.getContentPane());
	}

	/**
	 * selectedOK is set only after the confirmation is accepted, so it stays false when the user
	 * declines that dialog and the window stays open.
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		int ret = -1;
		// Only a return value of 0 from the confirmation box continues; any other value leaves the
		// dialog open with nothing changed.
		ret = WinMsgBox.showDialog(this.clpHead, this, 5540);
		if (ret == 0) {
			this.selectedOK = true;
			this.browseFileName = jTextField2.getText();
			// This assumes the combo box has a selected item. Ok is disabled whenever the folder
			// could not be listed or the list is empty.
			this.appliName = jComboBox1.getSelectedItem().toString();
			preDispose();
			dispose();
			String os = (clpHead.isWindowsOS()) ? "windows" : clpHead.isLinuxOS() ? "linux" : "solaris";
			String propName = "templatescriptpath/" + os;
			// Saved after closing; this is the folder last chosen with Browse, or the starting
			// one.
			CalnotiaReg.setValue(startDirKey, propName , this.startDir);
			return;
		}
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		// Cancel and Escape share the same steps: clear the result, remove listeners, close.
		this.selectedOK = false;
		preDispose();
		dispose();
	}

	//ESCAPE
	void escapeKey_actionPerformed(KeyEvent e) {
		this.selectedOK = false;
		preDispose();
		dispose();
	}

	/**
	 * Acquisition of Return Value
	 * @return is true if OK Button is pushed
	 */
	public boolean isOk() {
		return this.selectedOK;
	}

	/**
	 * Acquisition of Return Value
	 * @return file name selected
	 */
	public String getTargetFileName() {
		return this.browseFileName;
	}

	/**
	 * Acquisition of Return Value
	 * @return application name selected
	 */
	public String getAppliName() {
		return this.appliName;
	}

	public void jButtonBrowse_actionPerformed(ActionEvent e) {
		try {
			JFileChooser jFChooser = null;
			// Without a start folder the chooser opens at its own default directory.
			if(this.startDir == null){
				jFChooser = new JFileChooser();
			}else{
				jFChooser = new JFileChooser(this.startDir);
			}
			JFileChooser chooser = jFChooser;
			jFChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int ret = jFChooser.showOpenDialog(this);
			if (ret == JFileChooser.APPROVE_OPTION) {
				//Last selected folder
				this.startDir = jFChooser.getSelectedFile().getPath();
				this.jTextField2.setText(jFChooser.getSelectedFile().getPath());
				ArrayList<String> appNames = getAppliNames(this.startDir);
				// On an unreadable folder the old entries are cleared too, so a stale application
				// cannot be picked.
				if (null == appNames) {
					jButtonOk.setEnabled(false);
					jComboBox1.removeAllItems();
				} else {
					jButtonOk.setEnabled(!appNames.isEmpty());
					jComboBox1.removeAllItems();
					for (String apName: appNames) {
						jComboBox1.addItem(apName);
					}
				}
			}
		} catch (SecurityException se) {
			// The exception's localized message is shown as the detail of message box 0.
			String[] detail = {se.getLocalizedMessage()};
			WinMsgBox.showDialog(this.clpHead, this, 0, detail);
		}
	}

	/**
	 * Get application name
	 *
	 * @param fileDri  Folder name
	 *
	 */
	private ArrayList<String> getAppliNames(String fileDri){
		// An empty application name yields the scripts folder itself, whose subfolders are the
		// application names.
		String filepath = getAppliPath(this.clpHead, fileDri, "");
		ArrayList<String> appliNames = new ArrayList<String>();
		File file = new File(filepath);
		// listFiles returns null when the path is not a readable directory; that null is passed on
		// so callers can disable Ok.
		File[] files = file.listFiles();
		if (null == files) {
			return null;
		}
		for(int i=0; i<files.length;i++){
			// Plain files are skipped; only subfolder names count as applications.
			if(files[i].isDirectory()){
				appliNames.add(files[i].getName());
			}
		}
		// Sorted so the combo box order does not depend on the order the file system lists
		// entries.
		Collections.sort(appliNames);
		return appliNames;
	}

	public static String getAppliPath(CalnotiaHead clpHead, String fileDri, String appliName) {

		String folder1 = "";
		String os = "";
		String path = "";
		// The server type picks the builder folder and OS name; if none of the three checks match,
		// both stay empty.
		if(clpHead.isWindowsServer()){
			folder1 = "clpbuilder-w";
			os = "windows";
		} else if (clpHead.isSolaris()) {
			folder1 = "clpbuilder-s";
			os = "solaris";
		} else if(clpHead.isLinuxServer()){
			folder1 = "clpbuilder-l";
			os = "linux";
		}

		// Windowsなのか、Linuxなのかを判定する
		if (clpHead.isWindowsOS()) {
			// Windowsの場合
			fileDri = fileDri + File.separator + folder1 + File.separator + "scripts" + File.separator + os + File.separator + appliName;
		} else if(clpHead.isLinuxOS() || clpHead.isSolaris()) {
			// Linux/Solarisの場合
			fileDri = fileDri + File.separator  + "scripts" + File.separator + os + File.separator + appliName;
		}
		// The client OS picks the layout, e.g. on Windows with a Windows server, "C:\T" and ""
		// give C:\T\clpbuilder-w\scripts\windows\ with a trailing separator; if neither OS check
		// matches, fileDri comes back unchanged.
		return fileDri;
	}

}
