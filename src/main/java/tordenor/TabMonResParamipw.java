/*
 * Swing panel that edits a list of IP addresses for a monitor resource, stored in the cluster
 * configuration under parameters/list as elements that each carry an id attribute and an ip
 * property. openCB must run before the other callbacks, because its first call stores the apply
 * button and head and runs init, which loads the rows from the configuration or copies them from
 * the common panel. Add, Edit and Remove change only the table model and refresh the apply button,
 * so nothing is written until applyCB. applyBeforeCB rejects an empty list, and applyCB then
 * rewrites the stored list from the table. getTarget joins the stored addresses into one string,
 * and convert1101 moves a top-level list under parameters/.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
import calnotia.PropServerLanIF;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

public class TabMonResParamipw extends JPanel implements CalnotiaPlugIF {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel jLabel2 = new JLabel();
    private Border border1;
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JLabel jLabelIPAdd = new JLabel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel4 = new JPanel();
    private String[] colName = { "Address" };
    /**
     * Public so that a per-server panel can read the common panel's rows in setCommonValue; cells
     * are read-only, so every change goes through the Add and Edit dialogs.
     */
    public DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
	public boolean isCellEditable(int row, int column) {
	    return false;
	}
    };
    private JTable jTable1 = new JTable(jDTaM1);
    private BorderLayout borderLayout5 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JButton jButtonAdd = new JButton();
    private JButton jButtonRemove = new JButton();
    private JButton jButtonEdit = new JButton();
    private Border border2;
    private Border border3;
    private Border border4;

    private boolean wizard = true;
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resourceName = null;
    private String resourceType = null;
    private String pathP = "parameters/";
    private String pathList = pathP + "list";
    /**
     * Filled with the addresses as they were loaded or copied; applyCB reads only its size.
     */
    private Vector ipBK = null;		// for individual/common 
    private Component parentComp;

    // for individual panel
    private boolean isPerSv = false;
    /**
     * Null for the common panel; passed as the server argument to each configuration read and
     * write in the instance methods.
     */
    private String svName = null;
    /**
     * Common panel taken from the head when serverName is non-empty; setCommonValue copies its
     * rows.
     */
    private TabMonResParamipw tabSv = null;
    private JButton serverBtn = null;

    public TabMonResParamipw(boolean wiz) {
	wizard=wiz;
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Sets only the head and resource name and type, builds no components and leaves svName null,
     * which is enough for getTarget.
     */
    public TabMonResParamipw(CalnotiaHead head, String name, String type) {
	clpHead = head;
	resourceName = name;
	resourceType = type;
    }

    /**
     * Reads every list element's ip property and joins the non-null ones with ", "; for example,
     * elements with ip "a" and "b" give the one-element array {"a, b"}.
     */
    public String[] getTarget() {
	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
						    resourceName,
						    resourceType);
	String[] ret = { null };

	StringBuffer sb = null;
	ArrayList enumList = mon.openEnum(pathList, svName);
	for (int i = 0; i < enumList.size(); i++) {
	    String tmp = mon.getEnumProperty(enumList, i, "ip");
	    if (tmp != null) {
		if (sb == null) {
		    sb = new StringBuffer(tmp);
		} else {
		    sb.append(", " + tmp);
		}
	    }
	}
	mon.closeEnum(enumList);
	// No non-null address was found, so null is returned instead of an array holding null.
	if (sb == null) {
	    return null;
	}
	ret[0] = sb.toString();
	return ret;
    }

    /**
     * Lays out a header row, the address table in a scroll pane, and to its east a one-column grid
     * with the Add, Remove and Edit buttons; only the boolean constructor calls this.
     */
    private void jbInit() throws Exception {
	border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
	border2 = BorderFactory.createEmptyBorder(0, 10, 5, 10);
	border3 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
	border4 = BorderFactory.createEmptyBorder(0, 15, 0, 15);
	this.setLayout(borderLayout1);
	jLabel1.setPreferredSize(new Dimension(128, 17));
	jPanel1.setLayout(borderLayout2);
	jPanel1.setBorder(border1);
	jPanel2.setLayout(borderLayout3);
	jLabelIPAdd.setLabelFor(jTable1);
	jLabelIPAdd.setText("IP address list(I)");
	jPanel3.setLayout(borderLayout4);
	jPanel4.setLayout(borderLayout5);
	jPanel5.setLayout(gridLayout1);
	jButtonAdd.setText("Add(D)");
	jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    jButtonAdd_actionPerformed(e);
		}
	    });
	gridLayout1.setColumns(1);
	gridLayout1.setRows(3);
	gridLayout1.setVgap(5);
	jButtonRemove.setText("Remove(R)");
	jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    jButtonRemove_actionPerformed(e);
		}
	    });
	jButtonEdit.setText("Edit(E)");
	jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    jButtonEdit_actionPerformed(e);
		}
	    });
	jPanel2.setBorder(border2);
	jPanel3.setBorder(border3);
	jPanel5.setBorder(border4);
	jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	this.add(jPanel1, BorderLayout.NORTH);
	jPanel1.add(jLabel1, BorderLayout.WEST);
	jPanel1.add(jLabel2, BorderLayout.CENTER);
	this.add(jPanel2, BorderLayout.CENTER);
	jPanel2.add(jPanel3, BorderLayout.NORTH);
	jPanel3.add(jLabelIPAdd, BorderLayout.CENTER);
	jPanel2.add(jScrollPane1, BorderLayout.CENTER);
	jScrollPane1.getViewport().add(jTable1, null);
	jPanel2.add(jPanel4, BorderLayout.EAST);
	jPanel4.add(jPanel5, BorderLayout.NORTH);
	jPanel5.add(jButtonAdd, null);
	jPanel5.add(jButtonRemove, null);
	jPanel5.add(jButtonEdit, null);
    }

    private void init() {
	// Labels are looked up in the head's bundle, keyed by this class name and the component's
	// field name.
	ResourceBundle rb = clpHead.getI18N();
	CalnotiaI18N.setBundle(jButtonAdd,
			      rb, getClass().toString(), "jButtonAdd");
	CalnotiaI18N.setBundle(jButtonEdit,
			      rb, getClass().toString(), "jButtonEdit");
	CalnotiaI18N.setBundle(jButtonRemove,
			      rb, getClass().toString(), "jButtonRemove");
	CalnotiaI18N.setBundle(jLabelIPAdd,
			      rb, getClass().toString(), "jLabelIPAdd");
	CalnotiaI18N.setBundle(jTable1,
			      rb, getClass().toString(), "jTable1");

	jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	// Created here so that it exists before setCommonValue or the load loop adds to it.
	ipBK = new Vector();
	// In wizard mode the table starts empty; only the settings panel preloads rows.
	if (wizard==false)  {
	    // A per-server panel that the head does not mark as individual shows the common panel's
	    // rows; every other case reads the stored list.
	    if (isPerSv==true && clpHead.isIndividualPerSv(this)==false) {
		setCommonValue();
	    } else {
		CalnotiaCfgMonRes mon=new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
							  resourceName,
							  resourceType);
		ArrayList enumList = mon.openEnum(pathList, svName);
		ipBK.clear();
		for (int i = 0; i < enumList.size(); i++) {
		    String[] row = { null };
		    row[0] = mon.getEnumProperty(enumList, i, "ip");
		    WinTable.addRow(jDTaM1, row, 0);
		    ipBK.add(row[0]);
		}
		mon.closeEnum(enumList);
	    }
	}
	if (jDTaM1.getRowCount() > 0) {
	    jTable1.setRowSelectionInterval(0, 0);
	}

	// Owner used for the message boxes; in wizard mode the panel itself is used.
	if (wizard) {
	    parentComp = this;
	} else {
	    parentComp = clpHead.getOwnerDialog(this);
	}
    }

    public void openCB(JButton btn,CalnotiaHead head, String name, String type, String serverName) {

	// A null button is a refresh request from the common panel; it re-copies the common rows, so
	// tabSv and ipBK must already be set by an earlier open.
	if (btn == null) {
	    // refresh from the common panel
	    setCommonValue();
	    if (wizard) {
		applyBtn.setEnabled(checkInputData());
	    }
	    return;
	}

	resourceName = name;
	resourceType = type;
	svName = serverName;
	// Only the first call stores the button and head and runs init, so later opens do not load the
	// rows again.
	if (applyBtn == null) {
	    applyBtn = btn;
	    clpHead=head;

	    // A non-empty server name marks this as a per-server panel.
	    if (serverName != null && serverName.length() > 0) {
		// individual panel for Server
		isPerSv = true;
		tabSv = (TabMonResParamipw)clpHead.getCommonTab();
	    } else {
		serverBtn = clpHead.getServerButton();
	    } 
	    init();
	}

	if (wizard) {
	    applyBtn.setEnabled(checkInputData());

	    // Focus goes to Add when the list is empty, otherwise to Edit with the first row selected.
	    if (jDTaM1.getRowCount() == 0) {
		jButtonAdd.requestFocusInWindow();
	    } else {
		jButtonEdit.requestFocusInWindow();
		jTable1.setRowSelectionInterval(0, 0);
	    }
	}
    }

    public boolean applyBeforeCB() {
	// An empty list shows message 5505 and blocks the apply.
	if (jDTaM1.getRowCount()==0) {
	    WinMsgBox.showDialog(clpHead, parentComp, 5505);
	    return false;
	}

	return true;
    }

    public void applyCB() {
	int sizeBK=ipBK.size();
	int sizeNew=jDTaM1.getRowCount();

	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
						    resourceName,
						    resourceType);

	// Delete all
	ArrayList enumDel = mon.openEnum(pathList, svName);
	// Every existing element is removed before the table is written back.
	for (int i = 0; i < enumDel.size(); i++) {
	    mon.removeEnumElement(enumDel, i);
	}
	mon.closeEnum(enumDel);

	// Each row is stored with an id equal to its row index; for example, rows "a" and "b" are
	// written as id 0 with ip "a" and id 1 with ip "b".
	for (int i=0; i<sizeNew; i++) {
	    mon.setAttribute(pathList, "id", Integer.toString(i), svName);
	    String key = CalnotiaXML.makeAttribPath(pathList,
						  "id", Integer.toString(i)) + "/";
	    mon.setProperty(key+"ip", jDTaM1.getValueAt(i, 0).toString(), svName);
	}
    }

    public boolean closeCB() {
	return true;
    }

    // for individual panel
    private void setCommonValue() {
	// copy common panel data
	WinTable.removeRowAll(jDTaM1);
	// Clears the table and ipBK, then copies every row of tabSv's model in order; tabSv must not
	// be null.
	ipBK.clear();

	for (int i = 0; i < tabSv.jDTaM1.getRowCount(); i++) {
	    String[] row = { null };
	    row[0] = tabSv.jDTaM1.getValueAt(i, 0).toString();
	    WinTable.addRow(jDTaM1, row, 0);
	    ipBK.add(row[0]);
	}
	if (jDTaM1.getRowCount() > 0) {
	    jTable1.setRowSelectionInterval(0, 0);
	}

	return;
    }

    void jButtonAdd_actionPerformed(ActionEvent e) {
	// The limit is 1 when isRFHASTD is true and 8 otherwise; for example, with 8 rows, Add shows
	// message 6504 with "8" filled in and opens no dialog.
	int maxip=clpHead.isRFHASTD()?1:8;
	if (jDTaM1.getRowCount()>=maxip) {
	    String[] msg={null};
	    msg[0]=Integer.toString(maxip);
	    WinMsgBox.showDialog(clpHead, parentComp, msg, 6504);
	    return;
	}

	Dialog owner = clpHead.getOwnerDialog(this);
	PropServerLanIF dlg = new PropServerLanIF(owner,
						  clpHead, "", true,
						  PropServerLanIF.OPTION_SVNAME);
	clpHead.showDialog(owner, dlg);
	// A row is added only when the dialog reports a change.
	if (dlg.isChanged()==true) {
	    String[] row={null};
	    row[0]=dlg.getText();
	    WinTable.addRow(jDTaM1, row, 0);

	    // The wizard re-checks the input; the settings panel simply enables apply.
	    if (wizard) {
		applyBtn.setEnabled(checkInputData());
	    } else {
		applyBtn.setEnabled(true);
	    }

	    // When the new row is the only one, it is selected so that Edit and Remove have a target.
	    if (jDTaM1.getRowCount() == 1) {
		jTable1.setRowSelectionInterval(0, 0);
	    }
	}
    }

    void jButtonRemove_actionPerformed(ActionEvent e) {
	if (jDTaM1.getRowCount()<=0) {
	    return;
	}

	// Selection is single, so the lowest selected index is the one selected row.
	int selNo=jTable1.getSelectionModel().getMinSelectionIndex();
	if (selNo<0) {
	    return;
	}

	jDTaM1.removeRow(selNo);

	if (jDTaM1.getRowCount()>0) {
	    // Keeps a row selected after removing the last one; for example, removing index 2 of 3
	    // rows leaves 2 rows and selects index 1.
	    if (selNo>=jDTaM1.getRowCount()) {
		selNo--;
	    }
	    jTable1.setRowSelectionInterval(selNo, selNo);
	}

	if (wizard) {
	    applyBtn.setEnabled(checkInputData());
	} else {
	    applyBtn.setEnabled(true);
	}
    }

    void jButtonEdit_actionPerformed(ActionEvent e) {
	if (jDTaM1.getRowCount()<=0) {
	    return;
	}

	int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
	if (selNo < 0) {
	    return;
	}

	Dialog owner = clpHead.getOwnerDialog(this);
	// The dialog opens prefilled with the selected address, and its text replaces that cell only
	// when it reports a change.
	PropServerLanIF dlg = new PropServerLanIF(owner,
						  clpHead,
						  jDTaM1.getValueAt(selNo, 0).toString(),
						  true,
						  PropServerLanIF.OPTION_SVNAME);
	clpHead.showDialog(owner, dlg);
	if (dlg.isChanged()==true) {
	    jDTaM1.setValueAt(dlg.getText(), selNo, 0);

	    if (wizard) {
		applyBtn.setEnabled(checkInputData());
	    } else {
		applyBtn.setEnabled(true);
	    }
	}
    }

    /**
     * The result comes from the head's per-server check, which is told whether the list has any
     * rows; the server name and the flag are logged first.
     */
    private boolean checkInputData() {
	if (jDTaM1.getRowCount() > 0) {
	    clpHead.LOG(32, svName + " : " + true);
	    return clpHead.checkInputDataPerSv(svName, true);
	}
	clpHead.LOG(32, svName + " : " + false);
	return clpHead.checkInputDataPerSv(svName, false);
    }

    /**
     * Copies each element of the top-level list, keeping its id and ip, to parameters/list, then
     * removes the top-level elements.
     */
    public static void convert1101(CalnotiaHead head, String name, String type) {
	String pathP = "parameters/";
	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(head.getCfgCluster(),
						    name, type);

	ArrayList enumList = mon.openEnum("list");
	// A missing or empty list skips the copy.
	if (enumList != null && enumList.size() > 0) {
	    for (int i = 0; i < enumList.size(); i++) {
		String idx = mon.getEnumAttribute(enumList, i, "id");
		String sIp = mon.getEnumProperty(enumList, i, "ip");
		String path =pathP+CalnotiaXML.makeAttribPath("list",
                                                      "id", idx) + "/";
		mon.setAttribute(pathP + "list", "id", idx);
		mon.setProperty(path + "ip", sIp);
	    }
	}
	mon.closeEnum(enumList);

	ArrayList enumDel = mon.openEnum("list");
	if (enumDel != null && enumDel.size() > 0) {
	    for (int i = 0; i < enumDel.size(); i++) {
		mon.removeEnumElement(enumDel, i);
	    }
	}
	mon.closeEnum(enumDel);
    }
}
