/*
 * Builds a cluster tab that embeds a network partition setup panel and fills a read-only table
 * model with one row per partition resource and one column per server. It also opens a tuning
 * dialog from a button. openCB must run first: it stores the apply button and head, opens the
 * embedded panel, and calls init, which reads partition types, their resources and each server's
 * devices from the cluster configuration. The apply, close and pre-dispose callbacks forward to
 * the embedded panel, and applyCB also handles the tuning dialog. setTimeoutTab must be called
 * before the Tuning button is pressed, because the heartbeat time is read from that tab.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.WinTable;

import lanlera.TabClusWatchTime;

import pelvenor.TabWizDefServerNP;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

/******************************
 * Cluster Win NP Resolution Steing
 *****************************/
public class TabClusWinNpResolution extends JPanel implements CalnotiaPlugIF
{
		/**
		 * Embedded panel that receives the first open call and every apply check, apply, close and
		 * pre-dispose call of this tab.
		 */
		private TabWizDefServerNP NpPanel;
	private BorderLayout borderLayout1 = new BorderLayout();

	private JLabel jLabelNpList = new JLabel();

	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private Border border1;
	private BorderLayout borderLayout3 = new BorderLayout();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private String[] colName2 = {"NP"};
	/**
	 * Holds a single NP column at first, and init appends one column per server; no cell can be
	 * edited because isCellEditable returns false for every cell.
	 */
	private DefaultTableModel jDTaM2 = new DefaultTableModel(colName2, 0)
	{	public boolean isCellEditable(int row, int column)
			{	return false;}
	};
	private JTable jTable2 = new JTable(jDTaM2);

	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private Dialog owner = null;
	/**
	 * Tuning dialog: in the wizard it is created once and reused, otherwise a new one is built on
	 * each press.
	 */
	private PropClusTurnWinNp dlgTune = null;

	/**
	 * Source of the heartbeat time; set through setTimeoutTab.
	 */
	private TabClusWatchTime tabTimeout = null;

	private CalnotiaCfgClus ctClus = null;
	private String xmlPathNPTypes  = "networkpartition/types";
	/**
	 * Prefixes that configToTable pairs with device-id ranges; they name table rows and tell
	 * partition kinds apart.
	 */
	private String displayCOM  = "comnp";
	private String displayDISK = "disknp";
	private String displayPING = "pingnp";
	private String displayMAJO = "majonp";
	/**
	 * Text shown for ping and majority devices whose info is "1"; init replaces it with the
	 * localized label.
	 */
	private String jTable1ColUse    = "Use";

	private Component parentComp;

	private JPanel jPanel11 = new JPanel();
	private BorderLayout borderLayout9 = new BorderLayout();

	private JPanel jPanel13 = new JPanel();
	private BorderLayout borderLayout10 = new BorderLayout();

	private Border border6;
	JPanel jPanel14 = new JPanel();
	JButton jButtonTuning = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
	// ************************************************************************
	// constructor
	// ************************************************************************
	/**
	 * Constructor
	 */
	public TabClusWinNpResolution(boolean wiz)
	{
		wizard = wiz;

		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	// ************************************************************************
	// private method
	// ************************************************************************
	// --------------------------------------------------
	// setup componets
	// --------------------------------------------------
	/**
	 * GUI setup
	 */
	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		border6 = BorderFactory.createEmptyBorder();
		this.setLayout(borderLayout1);

		jPanel2.setLayout(borderLayout3);
		jPanel2.setBorder(border1);
		jPanel2.setPreferredSize(new Dimension(359, 120));
		jPanel2.setMinimumSize(new Dimension(292, 120));
		jScrollPane2.setPreferredSize(new Dimension(116, 200));
		jLabelNpList.setLabelFor(jTable2);
		jLabelNpList.setText("NP List");
		jPanel11.setLayout(borderLayout9);
		jPanel13.setLayout(borderLayout10);
		jPanel14.setLayout(flowLayout1);

		jButtonTuning.setMinimumSize(new Dimension(67, 25));
		jButtonTuning.setText("Tuning");
		jButtonTuning.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonTuning_actionPerformed(e);
			}
		});
		// Alignment 2 is FlowLayout.RIGHT.
		flowLayout1.setAlignment(2);
		jPanel11.setPreferredSize(new Dimension(116, 200));
		// Mode 0 is JTable.AUTO_RESIZE_OFF, so columns keep their widths and wide tables scroll
		// sideways.
		jTable2.setAutoResizeMode(0);
		jPanel11.add(jLabelNpList,  BorderLayout.NORTH);
		jPanel14.add(jButtonTuning, null);
		this.add(jPanel13, BorderLayout.CENTER);
		// Built with the same wizard flag before openCB forwards to it.
		NpPanel = new TabWizDefServerNP(wizard);
		jPanel13.add(NpPanel, BorderLayout.CENTER);
		jPanel11.add(jScrollPane2,  BorderLayout.CENTER);
		jPanel2.add(jPanel11, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(jTable2, null);
	}

	// --------------------------------------------------
	// Data set up
	// --------------------------------------------------
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jLabelNpList, rb, this.getClass().toString(), "jLabelNpList");
		CalnotiaI18N.setBundle(jTable2     , rb, this.getClass().toString(), "jTable2");
		CalnotiaI18N.setBundle(jButtonTuning, rb, this.getClass().toString(), "jButtonTuning");

		jTable1ColUse = CalnotiaI18N.getLabel(rb, this.getClass().toString(), "jTable1ColUse");

		ctClus = clpHead.getCfgCluster();

			// NP-List make
		ArrayList enumNPTypes = ctClus.openEnum(this.xmlPathNPTypes);
		// Each type listed under the types path names another path that lists its resources, and
		// each resource becomes one row, so rows stay grouped by type in configuration order.
		for (int i = 0; i < enumNPTypes.size(); i++)
		{
			String type = ctClus.getEnumAttribute(enumNPTypes, i, "name");
			clpHead.LOG(32, "type: " +  i + "/" +enumNPTypes.size()
			                          + " : " + type);
			ArrayList enumTypes = ctClus.openEnum("networkpartition/" + type);
			for (int j = 0; j < enumTypes.size(); j++)
			{
					String[] row = {null};

					row[0] = ctClus.getEnumAttribute(enumTypes, j, "name");
				clpHead.LOG(32, "    : " +  j + "/" +enumTypes.size()
				                          + " : " + row[0]);

				// add table
				WinTable.addRow(jDTaM2, row, 0, 1);
			}
			// Every enumeration is closed after its loop.
			ctClus.closeEnum(enumTypes);
		}
		ctClus.closeEnum(enumNPTypes);

			// NP-List use reg

		ArrayList enumSv = ctClus.openEnum("server");

		Vector vecNpName = new Vector();
		// Row names are copied into a list so a device's row can be found with indexOf.
		for(int j=0; j<this.jDTaM2.getRowCount(); j++)
		{
			String tblNpName = jDTaM2.getValueAt(j,0).toString();
			vecNpName.add(tblNpName);
		}
		Vector vecSvName = new Vector();
		// Sized to the row count and filled with nulls, so rows without a matching device on a
		// server stay empty.
		vecSvName.setSize(vecNpName.size());

		// Each server adds one column named after it.
		for(int s=0; s<enumSv.size(); s++)
		{
			String	svName =  ctClus.getEnumAttribute(enumSv, s, "name");

			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(ctClus, svName);
			ArrayList enumSvDev = cfgSvr.openEnum("device");

			String[] row = {null, null};
			for(int i=0; i< enumSvDev.size(); i++)
			{
				String devID = cfgSvr.getEnumAttribute(enumSvDev, i, "id");
				// Maps the numeric device id to a row name; ids outside the known ranges return
				// nulls and are skipped.
				String[] tbl = configToTable(null, devID);
				if(tbl[0] != null)
				{
					// NP error check
					int xx = vecNpName.indexOf(tbl[0]);
					if(xx >= 0)
					{
						String svNpSvValue =  cfgSvr.getEnumProperty(enumSvDev, i, "info");
						// Ping and majority devices show the Use label when info is "1" and blank
						// otherwise, including when info is missing; other kinds show info as
						// stored.
						if( tbl[2].equals(this.displayPING)
						 || tbl[2].equals(this.displayMAJO) )
						{
							if(svNpSvValue != null)
							{
								if(svNpSvValue.equals("1"))
								{
									svNpSvValue = this.jTable1ColUse;
								}
								else
								{
									svNpSvValue = "";
								}
							}
							else
							{
								svNpSvValue = "";
							}
						}
						vecSvName.set(xx, (Object)svNpSvValue);
					}
				}
			}
			ctClus.closeEnum(enumSvDev);

			// After the column is added, the vector is cleared and resized to nulls before the
			// next server.
			jDTaM2.addColumn(svName,vecSvName);

			vecSvName.clear();
			vecSvName.setSize(vecNpName.size());
		}
		vecNpName.clear();
		vecSvName.clear();
		ctClus.closeEnum(enumSv);

		if(wizard)
		{
			this.parentComp = this;
		}
		else
		{
			this.parentComp = clpHead.getOwnerDialog(this);
		}

		// SSS: NP is all disable
		if( clpHead.isSSS() )
		{
			jTable2.setEnabled(false);
			jTable2.setRowSelectionAllowed(false);
			jLabelNpList.setEnabled(false);
			jButtonTuning.setEnabled(false);
		}
	}

	// ************************************************************************
	// interface
	// ************************************************************************
	// --------------------------------------------------
	// Tab open Callback
	// --------------------------------------------------
	public void openCB(JButton btn, CalnotiaHead head,
	                   String name, String type, String serverName)
	{
		// The first call stores state, opens the embedded panel and loads the table.
		if(applyBtn == null)
		{
			applyBtn = btn;
			clpHead  = head;

			this.NpPanel.openCB(applyBtn, head,
			                    name, type, serverName);

			init();
		}
		else if(wizard)
		{
			// Rows and server columns are cleared before init repopulates them.
			WinTable.removeRowAll(jDTaM2);
			// A column count of 1 keeps the NP column and drops the server columns that init would
			// otherwise add a second time.
			jDTaM2.setColumnCount(1);

			init();
		}

		if(wizard)
		{
			jButtonTuning.requestFocusInWindow();
		}
	}

	// --------------------------------------------------
	// Tab apply Callback
	// --------------------------------------------------
	public boolean applyBeforeCB()
	{
		return this.NpPanel.applyBeforeCB();
	}

	/**
	 * Tuning values are written only in the wizard and only when the dialog reports OK; any
	 * existing dialog is then pre-disposed, and the embedded panel applies last.
	 */
	public void applyCB()
	{
		// Set NP Tuning Data
		if(this.dlgTune != null && wizard && dlgTune.isSelectedOK())
		{
			dlgTune.setTuningData();
		}

		if(this.dlgTune != null)
		{
			this.dlgTune.preDispose();
		}

		this.NpPanel.applyCB();
	}

	// --------------------------------------------------
	// Tab Close Callback
	// --------------------------------------------------
	public boolean closeCB()
	{
		// Rows are removed only when the embedded panel allows closing, and its answer is
		// returned.
		boolean closed = this.NpPanel.closeCB();
		if(closed == true)
		{
			WinTable.removeRowAll(jDTaM2);
		}

		return closed;
	}

	// --------------------------------------------------
	// Return Target Check Object
	// --------------------------------------------------
	public String[] getTarget()
	{
		// No target names are returned for checking.
		return null;
	}

	// ************************************************************************
	// private method (Tabel & Config) converter
	// ************************************************************************
	// --------------------------------------------------
	// configToTable
	// --------------------------------------------------
	//	[cfgType] is Not use.
	private String[] configToTable(String cfgType, String devID)
	{
		// parseInt throws NumberFormatException for a non-numeric id. Each range of 100 ids maps
		// to one kind, numbered from 1: 10000 gives {"comnp1", "1", "comnp"} and 10101 gives
		// {"disknp2", "2", "disknp"}; ids below 10000 give three nulls.
		int devIDint = Integer.parseInt(devID);
		String[] tbl = { null, null, null };

		if (devIDint >= 10000 && devIDint <= 10099)
		{
			tbl[0] = this.displayCOM + Integer.toString(devIDint - 10000 + 1);
			tbl[1] = Integer.toString(devIDint - 10000 + 1);
			tbl[2] = this.displayCOM;
		}
		else if (devIDint >= 10100 && devIDint <= 10199)
		{
			tbl[0] = this.displayDISK  + Integer.toString(devIDint - 10100 + 1);
			tbl[1] = Integer.toString(devIDint - 10100 + 1);
			tbl[2] = this.displayDISK;
		}
		else if (devIDint >= 10200 && devIDint <= 10299)
		{
			tbl[0] = this.displayPING  + Integer.toString(devIDint - 10200 + 1);
			tbl[1] = Integer.toString(devIDint - 10200 + 1);
			tbl[2] = this.displayPING;
		}
		else if (devIDint >= 10200 && devIDint <= 10399)
		{
			tbl[0] = this.displayMAJO  + Integer.toString(devIDint - 10300 + 1);
			tbl[1] = Integer.toString(devIDint - 10300 + 1);
			tbl[2] = this.displayMAJO;
		}

		return tbl;
	}

	void jButtonTuning_actionPerformed(ActionEvent e)
	{
		// The owner dialog is looked up again on each press.
		owner = clpHead.getOwnerDialog(this);

		// tabTimeout must already be set, and the text must parse as an integer or parseInt
		// throws; when the field is editable the value is scaled to milliseconds, so "30" becomes
		// 30000.
		String strHbTim = tabTimeout.jTextField3.getText();
		int intHbTim = Integer.parseInt(strHbTim);

		// editable value -> mSec
		if(tabTimeout.jTextField3.isEditable())
		{
			intHbTim *= 1000;
		}

		if (wizard)
		{
			// The wizard keeps the first dialog, so later presses reuse it with the heartbeat time
			// it was built with.
			if (dlgTune == null)
			{
				dlgTune = new PropClusTurnWinNp(this.owner, clpHead, wizard, intHbTim);
			}
		}
		else
		{
			// Outside the wizard the previous dialog is pre-disposed and a new one is built with
			// the current heartbeat time.
			if (dlgTune != null)
			{
				dlgTune.preDispose();
			}

			dlgTune = new PropClusTurnWinNp(this.owner, clpHead, wizard, intHbTim);
		}

		clpHead.showDialog(this.owner, dlgTune);
	}

	public void setTimeoutTab(TabClusWatchTime tab)
	{
		// Must be called before the Tuning button is pressed.
		tabTimeout = tab;
	}

	public void preDispose()
	{
		// Forwards only to the embedded panel; the tuning dialog is pre-disposed in applyCB.
		this.NpPanel.preDispose();
	}
}
