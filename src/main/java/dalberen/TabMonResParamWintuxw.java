/*
 * Builds the parameter tab for a Tuxedo server monitor resource, with one text field for the
 * server name and one for the TUXCONFIG file, each stored under a "parameters/" path of the
 * resource's configuration. After construction, the host calls openCB, which runs init once to
 * load the fields from CalnotiaCfgMonRes. In wizard mode the fields are read from policy
 * properties, and the button is enabled only while both fields are non-blank. In property mode the
 * fields are read from saved properties, and the button is enabled once either text differs from
 * its backup. applyBeforeCB cleans the fields before applyCB writes them and refreshes the
 * backups.
 */
package dalberen;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
* Tuxedo server monitor plug-in.<br>
* This class corresponds to the [Parameter] tab.
*/
public class TabMonResParamWintuxw extends JPanel implements CalnotiaPlugIF {
	/**
	 * Maximum lengths handed to the CalnotiaTextFormat documents installed in init.
	 */
	private static final int CLP_SERVER_LEN = 255;
	private static final int CLP_CFGFILE_LEN = 1023;

	/**
	 * Stays true when the head-based constructor is used, because that constructor never assigns
	 * it.
	 */
	private boolean wizard = true;
	
	//Buttons
	private JButton applyBtn = null;

	//head obj
	private CalnotiaHead clpHead = null;

	//parameters
	private String resName = null;
	private String resType = null;

	//parameters
	private String pathAgentparamS = "parameters/";
	/**
	 * Resolves to "parameters/servername", the key used by getTarget, init, applyCB and the
	 * focus-lost restore.
	 */
	private String pathServer = pathAgentparamS + "servername";
	private String pathCfgFile = pathAgentparamS + "tuxconfig";

	//textFields backup
	private String textFieldBK1 = "";
	/**
	 * Last loaded or applied texts, which property mode compares against to decide whether to
	 * enable the apply button.
	 */
	private String textFieldBK2 = ""; 

	//parent dialog
	private Component parent; 

	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabelServer = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private Border border1;
	private JLabel jLabelCfgFile = new JLabel();
	private JTextField jTextField2 = new JTextField();

	//constructor
	public TabMonResParamWintuxw(boolean wiz) {
		wizard = wiz;
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	//constructor
	public TabMonResParamWintuxw(CalnotiaHead head, String name, String type) {
		// Only stores the context and skips jbInit, which is enough for getTarget because that
		// reads the configuration directly.
		clpHead = head;
		resName = name;
		resType = type;
	}

	public String[] getTarget() {
		//call constructor
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
	
		// Returns a one-element array holding the stored server name, or null when no server name
		// is set.
		String ret[] = {null};
		String tmp = mon.getProperty(pathServer);
		if (tmp == null) return null;
		ret[0] = tmp;
		return ret;
	}

	//Component initialization
	private void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(7);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jLabelServer.setPreferredSize(new Dimension(180, 17));
		jLabelServer.setLabelFor(jTextField1);
		jLabelServer.setText("Server Name");
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField2.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new javax.swing.event.CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jLabelCfgFile.setPreferredSize(new Dimension(180, 15));
		jLabelCfgFile.setLabelFor(jTextField2);
		jLabelCfgFile.setText("TUXCONFIG File");
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelServer, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel4.add(jLabelCfgFile, BorderLayout.WEST);
	}

	//Initialization
	private void init() {
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jLabelServer, rb, getClass().toString(), "jLabelServer");
		CalnotiaI18N.setBundle(jLabelCfgFile, rb, getClass().toString(), "jLabelCfgFile");

		//textFields initialization
		jTextField1.setDocument(new CalnotiaTextFormat(null, CLP_SERVER_LEN));
		jTextField2.setDocument(new CalnotiaTextFormat(null, CLP_CFGFILE_LEN));

		//call constructor
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		//set properties to the textfield
		if (wizard) {	//wizard
			jTextField1.setText(mon.getPolicyProperty(pathServer));
			jTextField2.setText(mon.getPolicyProperty(pathCfgFile));
		} else {	//property
			jTextField1.setText(mon.getProperty(pathServer));
			jTextField2.setText(mon.getProperty(pathCfgFile));
		}

		//backup setting
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();

		//get parent dialog
		if (wizard) {
			parent = this;
		} else {
			parent = clpHead.getOwnerDialog(this);
		}
	}

	//open callback
	public void openCB(JButton btn, CalnotiaHead head, String name, String type, String serverName) {
		//get parameters
		resName = name;
		resType = type;

		//call initialization process if applyBtn has not been set yet
		if (applyBtn == null) {
			// Because applyBtn becomes non-null here, init runs only on the first open; later
			// opens update just the name and type.
			applyBtn = btn;
			clpHead = head;
			init();
		}

		//set grayout the [Finish]button
		if (wizard) {
			// Recomputed on every open so a wizard page revisited with blank fields starts with
			// the button disabled.
			applyBtn.setEnabled(checkInputData());

			//The cursor is placed on textfield1
			jTextField1.requestFocusInWindow();
		}
	}


	//beforeApply callback
	public boolean applyBeforeCB() {
		//textFields' focusLost
		jTextField1_focusLost(null);
		// Runs the focus-lost cleanup with a null event, so text still being edited in a focused
		// field is also trimmed or restored before it is applied.
		jTextField2_focusLost(null);

		//nothing to be checked
		return true;
	}

	//apply callback
	public void applyCB() {
		//call constructor
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);

		//write parameters
		cfgMon.setProperty(pathServer, jTextField1.getText());
		cfgMon.setProperty(pathCfgFile, jTextField2.getText());
	
		//backup setting
		textFieldBK1 = jTextField1.getText();
		// Resetting the backups means later edits are compared against the applied values, not the
		// values first loaded.
		textFieldBK2 = jTextField2.getText();
	}

	//close callback
	public boolean closeCB() {
		//nothing to be checked
		return true;
	}

	//events
	void jTextField1_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField1, pathServer, true);
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField1, textFieldBK1);
	}

	void jTextField2_focusLost(FocusEvent e) {
		textFields_focusLost(jTextField2, pathCfgFile, true);
	}

	void jTextField2_caretUpdate(CaretEvent e) {
		textFields_caretUpdate(jTextField2, textFieldBK2);
	}

	private void textFields_focusLost(JTextField tf, String confPath, boolean isNotNull) {
		//remove blanks
		tf.setText(tf.getText().trim());

		//check null
		if (isNotNull) {
			// Only property mode restores an emptied field from the saved value; in the wizard an
			// empty field stays empty and checkInputData keeps Finish disabled.
			if (tf.getText().length() == 0 && !wizard) {
				//set original value if the value is nothing
				//call constructor
				CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(), resName, resType);
				tf.setText(mon.getProperty(confPath));
			}
		}
	}

	private void textFields_caretUpdate(JTextField tf, String textFieldBK) {
		// Caret events raised while the field lacks focus, such as the setText calls in init,
		// leave the button state unchanged.
		if (!tf.isFocusOwner()) return;

		//set grayout the[Finish] button
		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Property mode only ever enables here; typing back the original text does not disable
			// the button again.
			if (!tf.getText().equals(textFieldBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	//input data check
	boolean checkInputData() {
		//input data check
		if (jTextField1.getText() == null || jTextField1.getText().trim().length() == 0) {
			// A field holding only blanks, such as "   ", trims to length 0 and counts as missing.
			return false;
		}

		if (jTextField2.getText() == null || jTextField2.getText().trim().length() == 0) {
			return false;
		}

		//OK
		return true;
	}

}
