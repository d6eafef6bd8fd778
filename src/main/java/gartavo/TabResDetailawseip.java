/*
 * Swing panel that edits two parameters of one cluster resource, the allocation id and the eniid,
 * and writes them under "parameters/" in the resource's configuration. The host drives it through
 * callbacks. The first openCB with a button stores the head and apply button and runs init, which
 * loads the field values and their backups. applyBeforeCB trims the fields, and applyCB writes
 * them back; in wizard mode applyCB also creates a linked monitor. A per-server instance shows
 * only the eniid field and can copy its value from the common tab. Wizard mode and edit mode
 * differ in how blank fields and the apply button are handled.
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;

import tordenor.TabMonResParamawseipw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class TabResDetailawseip
	extends JPanel implements CalnotiaPlugIF {

	/**
	 * In wizard mode init starts the fields empty, a blank field stays blank on focus loss, and
	 * the apply button follows checkInputData. Otherwise values are loaded from configuration and
	 * edits are compared with backups.
	 */
	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * Field text as last loaded or applied. In edit mode, focus loss on a blank field restores it,
	 * and caret updates compare against it to enable apply.
	 */
	private String textFieldAllOcidBK = null;
	private String textFieldEniidBK = null;
	private PropResDetailTurnAwseip dlgTune = null;

	private String pathP= "parameters/";
	private String pathAllocid = pathP + "allocid";
	private String pathEniid = pathP + "eniid";


	private Component parentComp;

	/**
	 * Set by the first openCB when the server name is non-empty; tabSv is then the common tab
	 * whose eniid setCommonValue copies.
	 */
	private boolean isPerSv = false;
	private String svName = null;
	private TabResDetailawseip tabSv = null;
	private JButton serverBtn = null;

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelAllOcId = new JLabel();
	private JLabel jLableEniId = new JLabel();
	public JTextField jTextFieldAllOcid = new JTextField();
	public JTextField jTextFieldEniid = new JTextField();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private Border border1;
	private Border border2;
	private JPanel jPanel7 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private FlowLayout flowLayout2 = new FlowLayout();
	private JPanel jPanel8 = new JPanel();

    
	/**
	 * Builds the components through jbInit; a failure is only printed.
	 */
	public TabResDetailawseip(boolean wiz, String group) {
		
		wizard = wiz;
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Stores head, name and type without building components, which is all getTarget reads; svName
	 * stays null here.
	 */
	public TabResDetailawseip(CalnotiaHead head, String name, String type) {
		clpHead = head;
		resName = name;
		resType = type;
	}

	
	/**
	 * Reads allocid for svName and wraps it in a one-element array, or returns null when the
	 * property is not set.
	 */
	public String[] getTarget() {
		String[] ret = {null};

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		String tmp = res.getProperty(pathAllocid, svName);
		if (tmp == null) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}


	/**
	 * Builds a three-row grid at the top (an empty label row, the allocation row, the eniid row)
	 * with the Tuning button right-aligned at the bottom. The label texts set here are replaced
	 * from the resource bundle in init.
	 */
	private void jbInit() throws Exception {
            border1 = BorderFactory.createEmptyBorder(5,10,5,10);
            border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		jLabel1.setPreferredSize(new Dimension(96, 17));
		jLabelAllOcId.setPreferredSize(new Dimension(135, 17));
		jLabelAllOcId.setLabelFor(jTextFieldAllOcid);
		jLabelAllOcId.setText("EIP ALLOCATION ID");
		jTextFieldAllOcid.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldAllOcid_focusLost(e);
			}
		});
		jTextFieldAllOcid.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldAllOcid_caretUpdate(e);
			}
		});
		jLableEniId.setPreferredSize(new Dimension(135, 17));
		jLableEniId.setLabelFor(jTextFieldEniid);
		jLableEniId.setText("ENI ID");
		jTextFieldEniid.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextFieldEniid_focusLost(e);
			}
		});
		jTextFieldEniid.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextFieldEniid_caretUpdate(e);
			}
		});
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonTuning_actionPerformed(e);
			}
		});
		jPanel7.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel5.setLayout(borderLayout5);
		jPanel6.setLayout(borderLayout6);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		jPanel8.setLayout(flowLayout2);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelAllOcId, BorderLayout.WEST);
		jPanel3.add(jTextFieldAllOcid, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLableEniId, BorderLayout.WEST);
		jPanel4.add(jTextFieldEniid, BorderLayout.CENTER);
		jPanel6.add(jPanel7, BorderLayout.SOUTH);
		jPanel7.add(jButtonTuning, null);
		jPanel5.add(jPanel6, BorderLayout.CENTER);
		this.add(jPanel5, BorderLayout.SOUTH);
	}

	
	private void init() {
		
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelAllOcId, rb, getClass().toString(), "jLabelAllOcId");
		CalnotiaI18N.setBundle(jLableEniId, rb, getClass().toString(), "jLableEniId");
		// setDocument swaps in a new document and drops any earlier text, so the values are loaded
		// only after this step.
		jTextFieldAllOcid.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 45));
		jTextFieldEniid.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 45));

		if (wizard == true) {
			jTextFieldAllOcid.setText("");
			jTextFieldEniid.setText("");
		}
		else {
			// A per-server tab that the head does not treat as individual copies the common eniid;
			// every other case reads both properties for svName.
			if (isPerSv == true && clpHead.isIndividualPerSv(this) == false) {
				setCommonValue();
			}
			else {
				CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
				jTextFieldAllOcid.setText(res.getProperty(pathAllocid, svName));
				jTextFieldEniid.setText(res.getProperty(pathEniid, svName));
			}
		}
		// Backups are taken after loading, so they match what the user first sees.
		textFieldAllOcidBK = jTextFieldAllOcid.getText();
		textFieldEniidBK = jTextFieldEniid.getText();
		
		if (wizard == true) {
			parentComp = this;
		}
		else {
			parentComp = clpHead.getOwnerDialog(this);
		}

		// A per-server tab hides allocid and Tuning because applyCB writes allocid only for the
		// common tab.
		if (isPerSv == true) {
			jLabelAllOcId.setVisible(false);
			jTextFieldAllOcid.setVisible(false);
			jButtonTuning.setVisible(false);
		}
	}



	/**
	 * A null btn only refreshes eniid from the common tab, which requires tabSv to be set, i.e. a
	 * per-server tab opened before. Any other call records name, type and server, mapping null
	 * names to "".
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
					   String serverName) {

		if (btn == null) {
			setCommonValue();
			if (wizard == true) {
				applyBtn.setEnabled(checkInputData());
			}
			return;
		}

		if (name == null) {
			resName = "";
		}
		else {
			resName = name;
		}
		if (type == null) {
			resType = "";
		}
		else {
			resType = type;
		}
		svName = serverName;

		// A null applyBtn marks the first real open, so head, mode and init are set up once. Later
		// opens only update the names and, in wizard mode, recheck the input.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			if (serverName != null && serverName.length() > 0) {
				isPerSv = true;
				tabSv = (TabResDetailawseip)clpHead.getCommonTab();
			}
			else {
				serverBtn = clpHead.getServerButton();
			}
			init();
		}
		if (wizard == true) {
			applyBtn.setEnabled(checkInputData());
			jTextFieldAllOcid.requestFocusInWindow();
		}
	}


	
	/**
	 * Runs the focus-loss handlers so that pending edits are trimmed, and blanks are restored in
	 * edit mode, before applyCB reads the fields; it always allows the apply.
	 */
	public boolean applyBeforeCB() {

		jTextFieldAllOcid_focusLost(null);
		jTextFieldEniid_focusLost(null);

		return true;
	}
	

	public void applyCB() {

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
		if (isPerSv == false) {
			res.setProperty(pathAllocid, jTextFieldAllOcid.getText());
		}
		// eniid is written under svName, so a per-server tab stores its own value while the common
		// tab passes null.
		res.setProperty(pathEniid, jTextFieldEniid.getText(), svName);
		// Tuning data is written here only in wizard mode and only when the dialog reports OK.
		if (dlgTune != null) {
			if (wizard && dlgTune.isOK()) {
				dlgTune.setTuningData(resName, resType);
			}
		}
		textFieldAllOcidBK = jTextFieldAllOcid.getText();
		textFieldEniidBK = jTextFieldEniid.getText();
		// After a common wizard apply, a monitor of type "awseipw" is created whose name prefix
		// comes from the cluster policy for this class.
		if (wizard && isPerSv == false) {
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			String createMonType = "awseipw";
			String nm = CalnotiaReg.makeKey(getClass().toString())+"/"+createMonType;
			nm = cfgClus.getPolicyProperty(nm);
			// pick the first numeric suffix not used by an existing monitor
			int i = 1;
			while (cfgClus.isExistMonitor(nm+i) == true){
				i++;
			}
			// With nm = "P" and monitors P1 and P2 already present, the loop stops at i = 3 and
			// the monitor is named P3.
			nm = nm+i;

			cfgClus.createMonitor(nm, createMonType);
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus,nm,createMonType);
			cfgMon.setProperty("comment", "");
			// Links the new monitor to this resource by name.
			TabMonResParamawseipw.setRelation(cfgClus, nm, resName);
		}
	}

	/**
	 * Always allows closing; there is nothing to release.
	 */
	public boolean closeCB() {
		
		
		
		return true;
	}

	

	/**
	 * Copies only eniid from the common tab; allocid is never per-server.
	 */
	private void setCommonValue() {
		jTextFieldEniid.setText(tabSv.jTextFieldEniid.getText());
	}

	/**
	 * In wizard mode one dialog is kept, so its settings survive reopening until applyCB consumes
	 * them. In edit mode a fresh dialog is built on each click.
	 */
	public void jButtonTuning_actionPerformed(ActionEvent e) {
		if (wizard == true) {
			if (dlgTune == null) {
				dlgTune = new PropResDetailTurnAwseip(clpHead.getOwnerDialog(this),
														   clpHead, resName, resType, wizard, svName);
			}
		}
		else {
			dlgTune = new PropResDetailTurnAwseip(clpHead.getOwnerDialog(this),
													   clpHead, resName, resType, wizard, svName);
		}
		clpHead.showDialog(clpHead.getOwnerDialog(this), dlgTune);
	}


	/**
	 * Trims the text; a non-empty result is kept. Example: "  a1 " becomes "a1". A blank field
	 * stays blank in wizard mode but reverts to the backup in edit mode.
	 */
	private void jTextFieldAllOcid_focusLost(FocusEvent e) {
		jTextFieldAllOcid.setText(jTextFieldAllOcid.getText().trim());
		if (jTextFieldAllOcid.getText().length() != 0) {
			return;
		}
		if (wizard == true) {
			return;
		}

		jTextFieldAllOcid.setText(textFieldAllOcidBK);
	}

	
	private void jTextFieldAllOcid_caretUpdate(CaretEvent e) {
		// Caret events also come from programmatic setText calls such as trimming, so only updates
		// while the field has focus count.
		if (jTextFieldAllOcid.isFocusOwner() == false) {
			return;
		}
		if (wizard == true) {
			applyBtn.setEnabled(checkInputData());
		}
		else {
			// Edit mode only ever enables apply. Typing the backup value back does not disable it
			// again.
			if (jTextFieldAllOcid.getText().equals(textFieldAllOcidBK) == false) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * A per-server tab needs a non-blank eniid; the common tab needs both fields non-blank. The
	 * local result is passed to checkInputDataPerSv, and the head's answer becomes the return
	 * value.
	 */
	private boolean checkInputData() {
		
		if (isPerSv == true) {
			if ((jTextFieldEniid.getText() == null) ||
				(jTextFieldEniid.getText().trim().length() == 0)){
					clpHead.LOG(32, svName + " : " + false);
					return clpHead.checkInputDataPerSv(svName, false);
			}
			else {
					clpHead.LOG(32, svName + " : " + true);
				     return clpHead.checkInputDataPerSv(svName, true);
			}
		}
		else {
			if ((jTextFieldAllOcid.getText() == null) ||
				(jTextFieldAllOcid.getText().trim().length() == 0) ||
				(jTextFieldEniid.getText() == null) ||
				(jTextFieldEniid.getText().trim().length() == 0)){
					clpHead.LOG(32, svName + " : " + false);
					return clpHead.checkInputDataPerSv(svName, false);
			}
			else {
					clpHead.LOG(32, svName + " : " + true);
				     return clpHead.checkInputDataPerSv(svName, true);
			}
		}
	}


	/**
	 * Same trimming and restore rule as for allocid, applied to eniid with its own backup.
	 */
	private void jTextFieldEniid_focusLost(FocusEvent e) {
		jTextFieldEniid.setText(jTextFieldEniid.getText().trim());
		if (jTextFieldEniid.getText().length() != 0) {
			return;
		}
		if (wizard == true) {
			return;
		}

		jTextFieldEniid.setText(textFieldEniidBK);
	}

	/**
	 * Mirrors the allocid caret handler, with textFieldEniidBK as the comparison value.
	 */
	private void jTextFieldEniid_caretUpdate(CaretEvent e) {
		if (jTextFieldEniid.isFocusOwner() == false) {
			return;
		}
		if (wizard == true) {
			applyBtn.setEnabled(checkInputData());
		}
		else {
			if (jTextFieldEniid.getText().equals(textFieldEniidBK) == false) {
				applyBtn.setEnabled(true);
			}
		}
	}

}
