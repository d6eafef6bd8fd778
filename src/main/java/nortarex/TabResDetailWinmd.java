/*
 * Provides the detail tab for a mirror disk resource. The tab holds the mirror disk number, the
 * data and cluster volume mount points, the cluster volume offset index, and the servers that can
 * start the resource, each with its chosen data and cluster partition GUIDs. jbInit builds the
 * layout at construction, and the first openCB call runs init, which fills the choices and, when
 * editing, the stored values, then snapshots them so listeners enable apply only on real changes.
 * Add, Edit and Remove move servers between an available table and a chosen table through
 * PropResDetailAddWinMd. applyBeforeCB requires at least one chosen server; applyCB writes
 * everything to the resource config and, in the wizard, also applies tuning and mirror connect
 * settings and creates two mirror disk monitors.
 */
package nortarex;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WinTable;

import dalberen.TabMonResParamWinmdnw;
import dalberen.TabMonResParamWinmdw;

import gartavo.PropResDetailSelectMdc;
import gartavo.TabResSelectMdMdc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

/** md(Mirror Disk) Resource Details Tab */
public class TabResDetailWinmd extends JPanel implements CalnotiaPlugIF  {
	/**
	 * True while the tab is part of the creation wizard, false when editing an existing resource;
	 * most handlers branch on it, the wizard validating the whole input while edit mode enables
	 * apply on any change and restores emptied fields.
	 */
	private boolean wizard = true;
	/**
	 * Apply button handed over by the first openCB call; it stays null until then, and that null
	 * is what makes openCB run init only once.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null; // Currently editing Res
	private String resType = null; // Currently editing Res
	private String groupName = null;
	/**
	 * Field texts and, further down, combo indexes captured at the end of init; caret and combo
	 * handlers compare against them to decide whether a change happened.
	 */
	private String textFieldBK1 = null;
	private String textFieldBK2 = null;
	private String textFieldBK3 = null;
	/**
	 * Parallel vectors holding, for each server row loaded in init, its name, data partition GUID
	 * and cluster partition GUID in table order; applyCB compares the chosen table with them
	 * position by position.
	 */
	private Vector svNameBK = null;
	private Vector svDataGuidBK = null;
	private Vector svCpGuidBK = null;
	private Dialog owner = null;
	/**
	 * Dialogs kept across clicks in wizard mode so their confirmed choices are still there when
	 * applyCB reads them.
	 */
	private PropResDetailTurnWinMd dlgTune = null;
	private PropResDetailSelectMdc dlgMdc = null;
	/**
	 * Stays true until the first openCB finishes init, so combo action events raised while init
	 * fills and selects the combos leave the apply button alone.
	 */
	private boolean isFirst = true;
	private int comboBoxBK1 = 0;
	private int comboBoxBK2 = 0;

	// Cfg Path
	private String pathHdIndex = "parameters/hdindex";
	/**
	 * Config paths relative to the resource; pathHdIndex is only read from hd resources, the
	 * others belong to this md resource, and the two GUID paths are appended under each server
	 * element.
	 */
	private String pathNmpidx = "parameters/nmpindex";
	private String pathMp = "parameters/volumemountpoint";
	private String pathCpMp = "parameters/cpvolumemountpoint";
	private String pathCpOfidx = "parameters/cpvolumeoffsetindex";
	private String pathDataGuid = "parameters/volumeguid";
	private String pathCpGuid = "parameters/cpvolumeguid";

	private String pathIp = "parameters/ip";
	/**
	 * Parent for message boxes: the panel itself in the wizard, the owner dialog when editing;
	 * assigned at the end of init.
	 */
	private Component parentComp;

	// Defauit Data
	private String[] indexItem = {"0", "1", "2", "3", "4", "5", "6", "7"};
	/**
	 * Number of mirror disk numbers offered; init replaces it with the cluster policy value
	 * "all/num/mirror" when that value is non-empty.
	 */
	private int mirror_res_max_num = 8;

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabelMountPoint = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private Border border2;
	private Border border3;
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JPanel jPanel4 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel7 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JLabel jLabelStartSv = new JLabel();
	private JPanel jPanel10 = new JPanel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private BorderLayout borderLayout7 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JPanel jPanel12 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();
	private JPanel jPanel13 = new JPanel();
	private JPanel jPanel14 = new JPanel();
	private JPanel jPanel15 = new JPanel();
	private BorderLayout borderLayout10 = new BorderLayout();
	private BorderLayout borderLayout11 = new BorderLayout();
	private BorderLayout borderLayout12 = new BorderLayout();
	private JPanel jPanel16 = new JPanel();
	private BorderLayout borderLayout13 = new BorderLayout();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JPanel jPanel17 = new JPanel();
	private JPanel jPanel18 = new JPanel();
	private GridLayout gridLayout3 = new GridLayout();
	private JButton jButtonAdd = new JButton();
	private JButton jButtonRemove = new JButton();
	private GridLayout gridLayout4 = new GridLayout();
	private JButton jButtonEdit = new JButton();
	private String[] colName1 = {"Name", "Data Partition", "Cluster Partitiom"};
	private String[] colName2 = {"Name"};

	/**
	 * Both models refuse cell edits, so rows change only through the Add, Edit and Remove
	 * handlers.
	 */
	private DefaultTableModel jDTaM1 =
		new DefaultTableModel(colName1, 0)
		{
			public boolean isCellEditable(int row,int column)
			{
			return false;
			}
		};
	/**
	 * jTable1 lists the chosen servers with their two GUIDs; jTable2 lists cluster servers not yet
	 * chosen.
	 */
	private JTable jTable1 = new JTable(jDTaM1);
	private DefaultTableModel jDTaM2 =
		new DefaultTableModel(colName2, 0)
		{
			public boolean isCellEditable(int row,int column)
			{
			return false;
			}
		};
	private JTable jTable2 = new JTable(jDTaM2);
	private JPanel jPanel19 = new JPanel();
	private JPanel jPanel20 = new JPanel();
	private JPanel jPanel21 = new JPanel();
	private BorderLayout borderLayout14 = new BorderLayout();
	private BorderLayout borderLayout15 = new BorderLayout();
	private BorderLayout borderLayout16 = new BorderLayout();
	private JLabel jLabelMdNo = new JLabel();
	private JComboBox jComboBox1 = new JComboBox();
	private JLabel jLabelCpMountPoint = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelCpOffsetIndex = new JLabel();
	private JComboBox jComboBox2 = new JComboBox();
	Border border4 = BorderFactory.createEmptyBorder(0, 10, 0, 10);
	JPanel jPanel11 = new JPanel();

	BorderLayout borderLayout17 = new BorderLayout();
	JLabel jLabelMirrorConnect = new JLabel();
	JButton jButtonSelect = new JButton();

// Constructor
	public TabResDetailWinmd(boolean wiz, String group) {
		// Builds the full layout now; the resource name and type arrive later through openCB. An
		// exception from jbInit is only printed, leaving a partly built panel.
		wizard = wiz;
		groupName = group;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	// Constructor
	public TabResDetailWinmd(CalnotiaHead head, String name, String type) {
		// Only stores the head, name and type that getTarget reads; no layout is built here.
		clpHead = head;
		resName = name;
		resType = type;
	}

	/** get pather information */
	public String[] getTarget() {
		// Returns a one-element array holding the stored data volume mount point, for example
		// {"M:"}, or null when that property is absent.
		String[] ret = {null, };
		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(),
							resName, resType);
		String tmp = res.getProperty(pathMp);
		if( tmp == null ) {
			return null;
		}
		ret[0] = tmp;
		return ret;
	}

	/** Initializing */
	private void jbInit() throws Exception {
		// border1 pads every form row and both table halves; border2 and border3 pad the button
		// columns.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,5,0,5);
		border3 = BorderFactory.createEmptyBorder(0,5,0,25);
		this.setLayout(borderLayout1);
		// The top area is a one-column grid of five rows, added below in this order: mirror disk
		// number, mount point, cluster volume mount point, cluster volume offset index and mirror
		// connect.
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(5);
		jLabelMountPoint.setPreferredSize(new Dimension(330, 17));
		jLabelMountPoint.setLabelFor(jTextField1);
		// Texts set in this method are defaults; init overwrites them from the resource bundle.
		jLabelMountPoint.setText("MountPoint");
		// Losing focus trims the text and in edit mode restores an emptied field; caret moves
		// drive the apply button.
		jTextField1.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent e) {
						jTextField1_focusLost(e);
					}
				});
		jTextField1.addCaretListener(new CaretListener() {
					public void caretUpdate(CaretEvent e) {
						jTextField1_caretUpdate(e);
					}
				});
		jTextField2.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent e) {
						jTextField2_focusLost(e);
					}
				});
		jTextField2.addCaretListener(new CaretListener() {
					public void caretUpdate(CaretEvent e) {
						jTextField2_caretUpdate(e);
					}
				});
		jPanel3.setLayout(borderLayout3);
		jButtonTuning.setText("Tuning(T)");
		jButtonTuning.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonTuning_actionPerformed(e);
					}
				});
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel4.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);
		jPanel7.setLayout(borderLayout2);
		jPanel2.setLayout(gridLayout2);
		jLabelStartSv.setText("Servers Which Can Be Started");
		jPanel10.setLayout(borderLayout6);
		jPanel8.setBorder(border1);
		jPanel8.setLayout(borderLayout7);
		jPanel9.setLayout(borderLayout8);
		jPanel9.setBorder(border1);
		jPanel12.setLayout(borderLayout9);
		jPanel13.setLayout(borderLayout10);
		jPanel14.setLayout(borderLayout11);
		jPanel15.setLayout(borderLayout12);
		jPanel16.setLayout(borderLayout13);
		jPanel17.setLayout(gridLayout3);
		gridLayout3.setHgap(5);
		gridLayout3.setRows(2);
		gridLayout3.setVgap(5);
		jButtonAdd.setText("< Add(A)");
		jButtonAdd.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonAdd_actionPerformed(e);
					}
				});
		jButtonRemove.setText("Remove(R) >");
		jButtonRemove.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonRemove_actionPerformed(e);
					}
				});
		jPanel18.setLayout(gridLayout4);
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonEdit_actionPerformed(e);
					}
				});
		jPanel16.setPreferredSize(new Dimension(120, 400));
		jPanel13.setPreferredSize(new Dimension(120, 400));
		jPanel19.setLayout(borderLayout14);
		jPanel20.setLayout(borderLayout15);
		jPanel21.setLayout(borderLayout16);
		jLabelMdNo.setPreferredSize(new Dimension(330, 15));
		jLabelMdNo.setLabelFor(jComboBox1);
		jLabelMdNo.setText("Mirror Disk No");
		jPanel19.setBorder(border1);
		jPanel20.setBorder(border1);
		jPanel21.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel17.setBorder(border2);
		jPanel18.setBorder(border3);
		jPanel12.setBorder(border4);
		jLabelCpMountPoint.setPreferredSize(new Dimension(330, 15));
		jLabelCpMountPoint.setLabelFor(jTextField2);
		jLabelCpMountPoint.setText("Cluster Volume Mount Point");
		jLabelCpOffsetIndex.setPreferredSize(new Dimension(330, 15));
		jLabelCpOffsetIndex.setLabelFor(jComboBox2);
		jLabelCpOffsetIndex.setText("Cluster Volume Offset Index");
		gridLayout4.setHgap(5);
		gridLayout4.setVgap(5);
		jComboBox1.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jComboBox1_actionPerformed(e);
					}
				});
		jComboBox2.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jComboBox2_actionPerformed(e);
					}
				});
		jPanel14.setPreferredSize(new Dimension(295, 400));
		jPanel11.setLayout(borderLayout17);
		jPanel11.setBorder(border1);
		jLabelMirrorConnect.setText("Mirror Connect");
		jButtonSelect.setText("Select");
		jButtonSelect.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButtonSelect_actionPerformed(e);
					}
				});
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelMdNo, BorderLayout.WEST);
		jPanel3.add(jComboBox1, BorderLayout.CENTER);
		jPanel1.add(jPanel19, null);
		jPanel1.add(jPanel20, null);
		jPanel20.add(jLabelCpMountPoint, BorderLayout.WEST);
		jPanel20.add(jTextField2, BorderLayout.CENTER);
		jPanel1.add(jPanel21, null);
		jPanel1.add(jPanel11, null);
		jPanel11.add(jLabelMirrorConnect, BorderLayout.WEST);
		jPanel11.add(jButtonSelect, BorderLayout.EAST);
		jPanel21.add(jLabelCpOffsetIndex, BorderLayout.WEST);
		jPanel5.add(jPanel6, BorderLayout.SOUTH);
		jPanel6.add(jButtonTuning, null);
		this.add(jPanel7, BorderLayout.CENTER);
		jPanel4.add(jPanel5, BorderLayout.SOUTH);
		this.add(jPanel4, BorderLayout.SOUTH);
		jPanel2.add(jPanel8, null);
		jPanel7.add(jPanel10, BorderLayout.CENTER);
		jPanel9.add(jLabelStartSv, BorderLayout.CENTER);
		jPanel10.add(jPanel12, BorderLayout.CENTER);
		jPanel7.add(jPanel2, BorderLayout.NORTH);
		jPanel10.add(jPanel9, BorderLayout.NORTH);
		// The center holds the chosen servers table, and on its right the Add/Remove/Edit column
		// and then the available servers table, so "< Add" moves a server leftward into the chosen
		// list.
		jPanel12.add(jPanel13, BorderLayout.CENTER);
		jPanel12.add(jPanel14, BorderLayout.EAST);
		jPanel14.add(jPanel15, BorderLayout.WEST);
		jPanel14.add(jPanel16, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(jTable2, null);
		jScrollPane1.getViewport().add(jTable1, null);
		jPanel16.add(jScrollPane2, BorderLayout.CENTER);
		jPanel15.add(jPanel17, BorderLayout.NORTH);
		jPanel17.add(jButtonAdd, null);
		jPanel17.add(jButtonRemove, null);
		jPanel15.add(jPanel18, BorderLayout.SOUTH);
		jPanel18.add(jButtonEdit, null);
		jPanel13.add(jScrollPane1, BorderLayout.CENTER);
		jPanel19.add(jTextField1, BorderLayout.CENTER);
		jPanel19.add(jLabelMountPoint, BorderLayout.WEST);
		jPanel21.add(jComboBox2, BorderLayout.CENTER);
		// Columns keep their widths instead of shrinking to the viewport, so the scroll panes
		// scroll sideways when needed.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	/** Initializing */
	private void init() {
		// Each label, button and table takes its localized text keyed by this class name and the
		// component's field name.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelMdNo, rb, this.getClass().toString(), "jLabelMdNo");
		CalnotiaI18N.setBundle(jLabelMountPoint, rb, this.getClass().toString(), "jLabelMountPoint");
		CalnotiaI18N.setBundle(jLabelCpMountPoint, rb, this.getClass().toString(), "jLabelCpMountPoint");
		CalnotiaI18N.setBundle(jLabelCpOffsetIndex, rb, this.getClass().toString(), "jLabelCpOffsetIndex");
		CalnotiaI18N.setBundle(jLabelStartSv, rb, this.getClass().toString(), "jLabelStartSv");
		CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
		CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
		CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle(jTable1, rb, this.getClass().toString(), "jTable1");
		CalnotiaI18N.setBundle(jTable2, rb, this.getClass().toString(), "jTable2");
		CalnotiaI18N.setBundle(jButtonTuning, rb, this.getClass().toString(), "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelMirrorConnect, rb, this.getClass().toString(), "jLabelMirrorConnect");
		CalnotiaI18N.setBundle(jButtonSelect, rb, this.getClass().toString(), "jButtonSelect");

		CalnotiaCfgClus clus = clpHead.getCfgCluster();

		// When present, the policy value must be a decimal integer, since parseInt throws
		// otherwise.
		String nmpProp = "all/num/mirror";
		String bufMdMax = clpHead.getCfgCluster().getPolicyProperty( nmpProp );
		if(bufMdMax != null && bufMdMax.length() > 0){
			mirror_res_max_num = Integer.parseInt( bufMdMax );
		}

		// The offset combo gets Integer items 0 to max-1; the number combo gets String items 1 to
		// max, minus numbers other resources already use. With max 8 and numbers 2 and 5 taken
		// elsewhere, it offers 1, 3, 4, 6, 7 and 8.
		jComboBox1.removeAllItems();
		jComboBox2.removeAllItems();
		for(int i=0; i < mirror_res_max_num; i++){
			jComboBox2.addItem(i);
			if( ! isMirrorNoUsed(i + 1) ){
				jComboBox1.addItem(Integer.toString(i+1));
			}
		}
		jTextField1.setDocument(new CalnotiaTextFormat(null,1023));
		jTextField2.setDocument(new CalnotiaTextFormat(null,1023));
		if(wizard) {
			jTextField1.setText("");
			jTextField2.setText("");
			jComboBox2.setSelectedIndex(0);
		} else {
			// Edit mode selects the stored number as a String and the stored offset as an Integer,
			// matching each combo's item type because selection compares with equals; the offset
			// property must hold an integer for parseInt.
			CalnotiaCfgRes res = new CalnotiaCfgRes(clus, resName, resType);
			jComboBox1.setSelectedItem(res.getProperty(pathNmpidx));
			jTextField1.setText(res.getProperty(pathMp));
			jTextField2.setText(res.getProperty(pathCpMp));
			jComboBox2.setSelectedItem(Integer.parseInt(res.getProperty(pathCpOfidx)));
		}

		// Snapshots are taken after filling, so later comparisons see only user changes.
		textFieldBK1 = jTextField1.getText();
		textFieldBK2 = jTextField2.getText();
		comboBoxBK1 = jComboBox1.getSelectedIndex();
		comboBoxBK2 = jComboBox2.getSelectedIndex();

		svNameBK = new Vector();
		svDataGuidBK = new Vector();
		svCpGuidBK = new Vector();
		// Each stored server element goes into the chosen table and the three backup vectors
		// together, keeping them in the same order.
		if( ! wizard ) { // Check servers
			CalnotiaCfgRes res = new CalnotiaCfgRes(clus, resName, resType);
			ArrayList serverEnum = res.openEnum("server");
			for(int i = 0; i < serverEnum.size(); i++) {
				String[] row = {null, null, null};
				row[0] = res.getEnumAttribute(serverEnum, i, "name");
				String key = CalnotiaXML.makeAttribPath("server", "name", row[0]);
				row[1] = res.getProperty(key + "/" + pathDataGuid);
				row[2] = res.getProperty(key + "/" + pathCpGuid);
				svNameBK.add( row[0] );
				svDataGuidBK.add( row[1] );
				svCpGuidBK.add( row[2] );
				WinTable.addRow(jDTaM1, row, 0);
			}
			res.closeEnum(serverEnum);
		}
		// Every cluster server not already chosen goes to the available table; in the wizard that
		// is all of them.
		ArrayList allServers = clus.openEnum("server");
		for(int i = 0; i < allServers.size(); i++){
			String row[] = {null};
			row[0] = clus.getEnumAttribute(allServers, i, "name");
			if( ! isContainTable( jTable1, row[0]) ){
				WinTable.addRow(jDTaM2, row, 0);
			}
		}
		clus.closeEnum(allServers);

		jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable2.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Preselects the first row of each non-empty table so Add, Edit and Remove have a target
		// without a click.
		if( jDTaM1.getRowCount() > 0 )
			jTable1.setRowSelectionInterval(0,0);
		if( jDTaM2.getRowCount() > 0 )
			jTable2.setRowSelectionInterval(0,0);

		if(wizard) {
			parentComp = this;
		} else {
			parentComp = clpHead.getOwnerDialog(this);
		}
	}

	/** isContainTable */
	private boolean isContainTable(JTable jTable, String name){
		// Linear scan of column 0 using string equality, returning true on the first match.
		for(int i =0; i < jTable.getRowCount(); i++){
			if( jTable.getValueAt(i,0).toString().equals(name) ){
				return true;
			}
		}
		return false;
	}

	/** Instantiated process */
	public void openCB(JButton btn, CalnotiaHead head,
					   String name, String type, String serverName) {
		// A null name or type is stored as an empty string.
		if(name == null) {
			resName = "";
		} else {
			resName = name;
		}
		if(type == null) {
			resType = "";
		} else {
			resType = type;
		}
		// First call only: stores the button and head, then runs init, which reads the resName and
		// resType set just above, so this order must stay. Later calls only refresh the names and,
		// in the wizard, the button state.
		if(applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
			init();
			isFirst = false;
		}
		if(wizard) {
			// In the wizard, apply starts enabled only when both mount points and at least one
			// server are already given.
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}

	/** Before executing the apply button */
	public boolean applyBeforeCB() {
		// In order to adapt the string tab/duplication blank, format the string.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);

		// Without a chosen server, message 6507 is shown under the tab title and false is
		// returned.
		if(jTable1.getRowCount() == 0) { // If the server does not set up it
			WinMsgBox.showDialog(clpHead, parentComp,
								 clpHead.getTabTitle(wizard, this), 6507);
			return false;
		}

		return true;
	}

	/** apply button is pushed and set it to memory volume object. */
	public void applyCB() {
		CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), resName, resType);
		// Selections are written as text; the Integer offset item becomes, for example, "0".
		res.setProperty(pathNmpidx, jComboBox1.getSelectedItem().toString() );
		res.setProperty(pathMp, jTextField1.getText());
		res.setProperty(pathCpMp, jTextField2.getText());
		res.setProperty(pathCpOfidx, jComboBox2.getSelectedItem().toString() );
		boolean isChanged = false;
		// Compares each chosen row with the same position in the backup vectors; a different row
		// count or any differing name or GUID sets isChanged.
		if(svNameBK.size() == jDTaM1.getRowCount() ) {
			for(int i = 0; i < jDTaM1.getRowCount(); i++ ) {
				if(! jDTaM1.getValueAt(i,0).toString().equals( svNameBK.get(i).toString() )) {
					isChanged = true;
					break;
				}
				if(! jDTaM1.getValueAt(i,1).toString().equals( svDataGuidBK.get(i).toString() )) {
					isChanged = true;
					break;
				}
				if(! jDTaM1.getValueAt(i,2).toString().equals( svCpGuidBK.get(i).toString() )) {
					isChanged = true;
					break;
				}
			}
		} else {
			isChanged = true;
		}
		// Calls removeEnumElement for each index of the stored server enumeration, then adds one
		// server element per chosen row in table order, with its two GUIDs under it.
		ArrayList enumDel = res.openEnum("server");
		for(int i= 0; i < enumDel.size(); i++) {
			res.removeEnumElement(enumDel, i);
		}
		res.closeEnum(enumDel);
		for(int i= 0; i < jDTaM1.getRowCount(); i++) {
			String tmpSvName = jDTaM1.getValueAt(i,0).toString();
			res.setAttribute("server", "name", tmpSvName);
			String key = CalnotiaXML.makeAttribPath("server", "name", tmpSvName) + "/";
			res.setProperty(key + pathDataGuid, jDTaM1.getValueAt(i,1).toString());
			res.setProperty(key + pathCpGuid, jDTaM1.getValueAt(i,2).toString());
		}

		// Tuning dialog settings are written only in the wizard and only when that dialog was
		// confirmed.
		if(dlgTune != null && wizard) {
			if(dlgTune.isOK()) {
				dlgTune.setTuningData( resName, resType );
			}
		}

		// A confirmed mirror connect dialog writes its choices; otherwise, including when the
		// dialog was never opened, setDefaultMdc fills in defaults.
		if( wizard ){
			if( dlgMdc != null ){
				if(dlgMdc.isOK()){
					dlgMdc.setTuningData( resName, resType );
				} else {
					setDefaultMdc( clpHead, resName, resType );
				}
			} else {
				setDefaultMdc( clpHead, resName, resType );
			}
		}

		// Create Disk Monitor Resource
		if(wizard) {
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();

			// Create Mirror Disk Monitor
			String nm;
			// The name prefix comes from a cluster policy key built from this class name plus the
			// monitor type, falling back to the type itself; the suffix is the lowest number from
			// 1 not yet in use, so with mdw1 and mdw2 present the new monitor is mdw3.
			String createMonType = "mdw";
			nm = CalnotiaReg.makeKey(this.getClass().toString()) + "/" + createMonType;
			nm = cfgClus.getPolicyProperty(nm);
			if(nm == null || nm.length() == 0) {
				nm = createMonType;
			}
			int i = 1;
			while(cfgClus.isExistMonitor(nm + i)) {
				i++;
			}
			nm += i;
			cfgClus.createMonitor(nm, createMonType);
			String cm = cfgClus.getCommentFromTypeMonitor(createMonType);
			if(cm == null) {
				cm = "";
			}
			CalnotiaCfgMonRes cfgMon;
			cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, createMonType);
			cfgMon.setProperty("comment", "");
			// Ties the new mdw monitor to this resource.
			TabMonResParamWinmdw.setRelation(cfgClus, nm, resName);

			// Create Mirror Disk Monitor(Network partition resolution)
			createMonType = "mdnw";
			nm = CalnotiaReg.makeKey(this.getClass().toString()) + "/" + createMonType;
			nm = cfgClus.getPolicyProperty(nm);
			if(nm == null || nm.length() == 0) {
				nm = createMonType;
			}
			i = 1;
			while(cfgClus.isExistMonitor(nm + i)) {
				i++;
			}
			nm += i;
			cfgClus.createMonitor(nm, createMonType);
			cm = cfgClus.getCommentFromTypeMonitor(createMonType);
			if(cm == null) {
				cm = "";
			}
			cfgMon = new CalnotiaCfgMonRes(cfgClus, nm, createMonType);
			cfgMon.setProperty("comment", "");
			TabMonResParamWinmdnw.setRelation(cfgClus, nm, resName);
		}
	}

	/** close button is pushed */
	public boolean closeCB() {
		return true;
	}

	/** Set a cfg information of the default MDC name */
	public static void setDefaultMdc(CalnotiaHead head, String name, String type ){
		// At most maxmdc netdev entries are written: 2, unless the policy value parameters/maxmdc
		// overrides it.
		int devIndex = 0;
		int maxmdc = 2;
		String pathNetDev = "parameters/netdev";

		CalnotiaCfgRes res = new CalnotiaCfgRes( head.getCfgCluster(), name, type );
		String strMaxMdc = res.getPolicyProperty("parameters/maxmdc");
		if(strMaxMdc != null && strMaxMdc.length() > 0){
			maxmdc = Integer.parseInt(strMaxMdc);
		}

		// Walks the default server's devices and uses only ids 400 to 499, which must be decimal
		// integers. With ids 400 and 402 in that order, netdev 0 gets priority 1, device 400 and
		// mdcname mdc1, and netdev 1 gets priority 2, device 402 and mdc3; a third match is
		// skipped at the default maximum.
		CalnotiaCfgSvr svr = TabResSelectMdMdc.getDefaultCfgServer(head);
		ArrayList enumSvDev = svr.openEnum("device");
		for(int i = 0; i < enumSvDev.size(); i++) {
			String devID = svr.getEnumAttribute(enumSvDev, i, "id");
			int devIDint = Integer.parseInt(devID);
			if(devIDint >= 400 && devIDint <= 499){
				int iIf = devIDint - 400;
				if(devIndex < maxmdc){
					res.setAttribute(pathNetDev, "id", Integer.toString(devIndex));
					String attrPath = CalnotiaXML.makeAttribPath(pathNetDev, "id", Integer.toString(devIndex)) + "/";
					res.setProperty(attrPath + "priority", Integer.toString(devIndex+1));
					res.setProperty(attrPath + "device", Integer.toString(devIDint));
					res.setProperty(attrPath + "mdcname", "mdc" + Integer.toString(iIf+1));
					devIndex++;
				}
			}
		}
		svr.closeEnum(enumSvDev);
	}

	/** jButtonTuning ActionPerformed(ActionEvent e) */
	public void jButtonTuning_actionPerformed(ActionEvent e) {
		// The wizard reuses one dialog so its settings persist until applyCB; edit mode builds a
		// fresh dialog on each click.
		if(wizard){
			if( dlgTune == null ){
				dlgTune = new PropResDetailTurnWinMd(
							  clpHead.getOwnerDialog(this), clpHead,
							  resName, resType, wizard);

			}
		} else {
			dlgTune = new PropResDetailTurnWinMd(
						  clpHead.getOwnerDialog(this), clpHead,
						  resName, resType, wizard);

		}
		clpHead.showDialog( clpHead.getOwnerDialog(this), dlgTune );
	}

	/** focusLost from Mount Point */
	void jTextField1_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField1, pathMp);
	}

	/** focusLost from CP Mount Point */
	void jTextField2_focusLost(FocusEvent e) {
		jTextFields_focusLost(jTextField2, pathCpMp);
	}

	/** format whitespace removal from Mount Point */
	void jTextFields_focusLost(JTextField tf, String xmlPath) {
		// Trims on every focus loss; the wizard stops there and keeps an empty field empty.
		tf.setText( tf.getText().trim() );
		if(wizard) {
			return;
		}
		// An emptied field falls back to the stored value
		if(tf.getText().trim().length() == 0) {
			CalnotiaCfgRes res = new CalnotiaCfgRes(
				clpHead.getCfgCluster(), resName, resType);
			tf.setText( res.getProperty(xmlPath) );
		}
	}

	/** caretUpdate from Mount Point */
	void jTextField1_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField1, textFieldBK1);
	}

	/** caretUpdate from CP Mount Point */
	void jTextField2_caretUpdate(CaretEvent e) {
		jTextFields_caretUpdate(jTextField2, textFieldBK2);
	}

	/** caretUpdate from Text Field */
	void jTextFields_caretUpdate(JTextField tf, String tfBK) {
		// Caret events on a field without focus are ignored, so text set from init or from the
		// dialog handlers does not trigger this.
		if(! tf.isFocusOwner()) {
			return;
		}
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// In edit mode, apply is enabled once the text differs from the snapshot and is not
			// disabled here again, even if the text is later restored.
			if(! tf.getText().equals(tfBK)) {
				applyBtn.setEnabled(true);
			}
		}
	}

	/** validate Input Data */
	private boolean checkInputData(){
		// True only when both mount point fields have non-blank text and at least one server is
		// chosen.
		if(jTextField1.getText() == null ||
			jTextField1.getText().trim().length() == 0 ||
			jTextField2.getText() == null ||
			jTextField2.getText().trim().length() == 0){
			return false;
		}
		if( jDTaM1.getRowCount() == 0 ) {
			return false;
		}
		return true;
	}

	/** jButtonAdd ActionPerformed(ActionEvent e) */
	void jButtonAdd_actionPerformed(ActionEvent e)  {
		if( jDTaM2.getRowCount() == 0 ){
			return;
		}

		// 1) Get the selected rows
		int rowNo = jTable2.getSelectionModel().getMinSelectionIndex();
		if(rowNo < 0)
			return;
		String selSvName = jTable2.getValueAt(rowNo,0).toString();

		// 2) Show dialog
		Dialog owner = clpHead.getOwnerDialog(this);
		// The dialog opens with empty GUIDs because the server has none yet.
		PropResDetailAddWinMd dlg = new PropResDetailAddWinMd(
						 owner, clpHead, selSvName, "", "");
		clpHead.showDialog( owner, dlg );

		// 3) If the dialog was cancelled it ends
		if(! dlg.isOK())
			return;

		// 4) Add information changing to the data content of the dialog into Table1
		String[] row ={null,null,null};
		row[0] = selSvName;
		row[1] = dlg.getSelectedDataGuid();
		row[2] = dlg.getSelectedCpGuid();
		WinTable.addRow(jDTaM1, row, 0);

		// 5) If 'Mount Point' has inputted it leaves it as it is.
		//    When dooes not input it, the value chosen by 'MountPoint'
		//    is substituted to 'Mount point'
		if(jTextField1.getText().trim().length() == 0) {
			String selMp = dlg.getSelectedDataDrive();
			if(selMp != null && selMp.length() > 0) {
				// A trailing backslash is dropped, so "E:\" becomes "E:".
				if( selMp.endsWith("\\") )
					selMp = selMp.substring(0, selMp.length() - 1);
				jTextField1.setText( selMp );
			}
		}

		// 6) If 'CP Mount Point' has inputted it leaves it as it is.
		//    When dooes not input it, the value chosen by 'CPVolumeMountPoint'
		//    is substituted to 'Cluster Volume Mount Point'
		if(jTextField2.getText().trim().length() == 0) {
			String selMp = dlg.getSelectedCpDrive();
			if(selMp != null && selMp.length() > 0) {
				if( selMp.endsWith("\\") )
					selMp = selMp.substring(0, selMp.length() - 1);
				jTextField2.setText( selMp );
			}
		}

		// 7) Delete the selection line from Table2
		jDTaM2.removeRow(rowNo);
		// Keeps the selection at the same position, or moves it to the previous row when the last
		// one was removed: with 3 rows and row 2 removed, row 1 is selected.
		if( jDTaM2.getRowCount() > 0) {
			if(rowNo >= jDTaM2.getRowCount()) {
				rowNo--;
			}
			jTable2.setRowSelectionInterval(rowNo,rowNo);
		}

		// 8) When the servers list was empty, it chooses a server.
		if( jDTaM1.getRowCount() == 1) {
			jTable1.setRowSelectionInterval(0,0);
		}

		// 9) apply button control
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Edit mode enables apply after any add.
			applyBtn.setEnabled(true);
		}
	}

	/** jButtonEdit ActionPerformed(ActionEvent e) */
	void jButtonEdit_actionPerformed(ActionEvent e) {
		if(jDTaM1.getRowCount() == 0) {
			return;
		}

		// 1) Get the selected rows
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(rowNo < 0)
			return;

		// Current GUIDs are kept so that only values the dialog actually changed are written back.
		String dataGuidBeforeEdit = jDTaM1.getValueAt(rowNo, 1).toString();
		String cpGuidBeforeEdit = jDTaM1.getValueAt(rowNo, 2).toString();
		String selSvName = jDTaM1.getValueAt(rowNo, 0).toString();

		// 2) Show dialog
		Dialog owner = clpHead.getOwnerDialog(this);
		PropResDetailAddWinMd dlg = new PropResDetailAddWinMd(
						 owner, clpHead, selSvName,
						 dataGuidBeforeEdit, cpGuidBeforeEdit);
		clpHead.showDialog( owner, dlg );

		if(! dlg.isOK())
			return;

		String dataGuidAfterEdit = dlg.getSelectedDataGuid();
		// The table is updated, and in edit mode apply is enabled, only when the GUID differs.
		if( ! dataGuidBeforeEdit.equals(dataGuidAfterEdit)) {
			jDTaM1.setValueAt(dataGuidAfterEdit, rowNo, 1);
			if(! wizard) {
				applyBtn.setEnabled(true);
			}
		}

		String cpGuidAfterEdit = dlg.getSelectedCpGuid();
		if( ! cpGuidBeforeEdit.equals(cpGuidAfterEdit)) {
			jDTaM1.setValueAt(cpGuidAfterEdit, rowNo, 2);
			if(! wizard) {
				applyBtn.setEnabled(true);
			}
		}

		// An empty mount point is filled from the drive chosen in the dialog, just as in Add.
		if(jTextField1.getText().trim().length() == 0) {
			String selMp = dlg.getSelectedDataDrive();
			if(selMp != null && selMp.length() > 0) {
				if( selMp.endsWith("\\") )
					selMp = selMp.substring(0, selMp.length() - 1);
				jTextField1.setText( selMp );
				if(! wizard) {
					applyBtn.setEnabled(true);
				}
			}
		}

		if(jTextField2.getText().trim().length() == 0) {
			String selMp = dlg.getSelectedCpDrive();
			if(selMp != null && selMp.length() > 0) {
				if( selMp.endsWith("\\") )
					selMp = selMp.substring(0, selMp.length() - 1);
				jTextField2.setText( selMp );
				if(! wizard) {
					applyBtn.setEnabled(true);
				}
			}
		}

		// The wizard recomputes the button from the whole input after the edit.
		if(wizard) {
			applyBtn.setEnabled(checkInputData());
		}
	}

	/** jButtonRemove ActionPerformed(ActionEvent e) */
	void jButtonRemove_actionPerformed(ActionEvent e) {
		if(jDTaM1.getRowCount() == 0) {
			return;
		}

		// 1) Get the selected rows
		int rowNo = jTable1.getSelectionModel().getMinSelectionIndex();
		if(rowNo < 0)
			return;

		// 2) Set information of the deleting row to Table2
		String[] row ={null};
		// The server name goes back to the available table; its GUIDs are dropped with the removed
		// row.
		row[0] = jDTaM1.getValueAt(rowNo,0).toString();
		WinTable.addRow(jDTaM2, row, 0);

		// 3) Delete the selection line from Table1
		jDTaM1.removeRow(rowNo);
		if( jDTaM1.getRowCount() > 0) {
			if(rowNo >= jDTaM1.getRowCount()) {
				rowNo--;
			}
			jTable1.setRowSelectionInterval(rowNo,rowNo);
		}

		// 4) When the servers list was empty, it chooses a server
		if( jDTaM2.getRowCount() == 1) {
			jTable2.setRowSelectionInterval(0,0);
		}

		// 5) apply button control
		if(! wizard) {
			applyBtn.setEnabled(true);
		}
	}

	/** check Mirror No */
	private boolean isMirrorNoUsed(int mirrorNo){
		// The number of this Res itself is not counted as used.
		if( ! wizard ) {
			// When editing, this resource's own stored number counts as free, so it stays on
			// offer.
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resName, resType);
			String strMyNo = res.getProperty( pathNmpidx );
			if(strMyNo != null && strMyNo.length() > 0){
				if(mirrorNo == Integer.parseInt(strMyNo))
					return false;
			}
		}

		// When another md or hd resource has the same Number, it is used.
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

		// Scans the md resources (parameters/nmpindex) and hd resources (parameters/hdindex) of
		// every group; the first match closes the enumeration and returns true. Stored values must
		// be decimal integers.
		ArrayList enum1 = ctClus.openEnum("group");
		for(int g = 0; g < enum1.size(); g++) {
			/* scan a group. */
			String grp = ctClus.getEnumAttribute(enum1, g, "name");

			/* scan md resouce */
			String mdResList[] = CalnotiaCfgClus.getResNameFromResType(clpHead, grp, "md");
			if(mdResList != null && mdResList.length > 0){
				for(int i= 0; i < mdResList.length; i++){
					CalnotiaCfgRes existRes = new CalnotiaCfgRes(clpHead.getCfgCluster(), mdResList[i], "md");
					String strExistNo = existRes.getProperty( pathNmpidx );
					if(strExistNo != null && strExistNo.length() > 0){
						if(mirrorNo == Integer.parseInt(strExistNo)){
							ctClus.closeEnum(enum1);
							return true;
						}
					}
				}
			}

			/* scan hd resource */
			String hdResList[] = CalnotiaCfgClus.getResNameFromResType(clpHead, grp, "hd");
			if(hdResList != null && hdResList.length > 0){
				for(int i= 0; i < hdResList.length; i++){
					CalnotiaCfgRes existRes = new CalnotiaCfgRes(clpHead.getCfgCluster(), hdResList[i], "hd");
					String strExistNo = existRes.getProperty( pathHdIndex );
					if(strExistNo != null && strExistNo.length() > 0){
						if(mirrorNo == Integer.parseInt(strExistNo)){
							ctClus.closeEnum(enum1);
							return true;
						}
					}
				}
			}
		}
		ctClus.closeEnum(enum1);
		return false;
	}

	/** jComboBox1 ActionPerformed(ActionEvent e) */
	public void jComboBox1_actionPerformed(ActionEvent e) {
		// Ignored during init; in edit mode, a new index enables apply and becomes the new
		// snapshot, so only changes from the last seen index count.
		if (isFirst) {
			return;
		}
		if(! wizard) {
			if(comboBoxBK1 != jComboBox1.getSelectedIndex()) {
				applyBtn.setEnabled(true);
				comboBoxBK1 = jComboBox1.getSelectedIndex();
			}
		}
	}

	/** jComboBox2 ActionPerformed(ActionEvent e) */
	public void jComboBox2_actionPerformed(ActionEvent e) {
		if (isFirst) {
			return;
		}
		if(! wizard) {
			if(comboBoxBK2 != jComboBox2.getSelectedIndex()) {
				applyBtn.setEnabled(true);
				comboBoxBK2 = jComboBox2.getSelectedIndex();
			}
		}
	}

	/** jButtonSelect ActionPerformed(ActionEvent e) */
	public void jButtonSelect_actionPerformed(ActionEvent e) {
		// Same reuse rule as the tuning dialog: one kept instance in the wizard, a fresh one per
		// click when editing.
		if(wizard){
			if( dlgMdc == null ){
				dlgMdc = new PropResDetailSelectMdc(
							  clpHead.getOwnerDialog(this), clpHead,
							  resName, resType, wizard);

			}
		} else {
			dlgMdc = new PropResDetailSelectMdc(
						  clpHead.getOwnerDialog(this), clpHead,
						  resName, resType, wizard);

		}
		clpHead.showDialog( clpHead.getOwnerDialog(this), dlgMdc );
	}
}
