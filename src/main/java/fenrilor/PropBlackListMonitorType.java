/*
 * Shows a modal dialog listing monitor resource types the user may pick and hands the pick back to
 * the caller. The list starts from the monitor plug-ins the cluster configuration enumerates, then
 * drops the types named in the policy exclusion list and the keys of the caller's excludeMonType
 * map. OK with a row selected builds selectedMonType from that row's key and text. Cancel, Escape,
 * window closing and OK with no selection all leave it null. The table model reads straight from
 * the sorted tableData, so rows appear in key order.
 */
package fenrilor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

final class PropBlackListMonitorType extends JDialog {

	private static final String EXC_LIST_PATH = "group/autonomic/functype/blacklist/exclist";

	private JPanel contentPanel = new JPanel();
	private JTabbedPane tabbed = new JTabbedPane();
	private CalnotiaHead clpHead = null;

	private JScrollPane scrollPane = new JScrollPane();
	private JLabel tableLabel = new JLabel();
	private JTable table = new JTable();

	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();

	/**
	 * Maps each type key to the text shown in its row. The TreeMap keeps keys sorted, and both the
	 * model and okButton_Performed rely on that order to turn a row index into a key.
	 */
	private SortedMap<String, String> tableData = new TreeMap<String, String>();
	private Map<String, String> selectedMonType;
	private Map<String, String> excludeMonType;

	/**
	 * init must run after jbInit because it replaces the literal texts jbInit sets with localized
	 * ones. excludeMonType must not be null, since setTableData iterates its keys.
	 */
	PropBlackListMonitorType(Dialog parent, CalnotiaHead clpHead, Map<String, String> excludeMonType) {
		super(parent, true);
		this.clpHead = clpHead;
		this.excludeMonType = excludeMonType;
		jbInit();
		init();
	}

	Map<String, String> getSelectedMonitorType() {
		return selectedMonType;
	}

	private void jbInit() {
		// The dialog size is fixed at 600 by 480 and the dialog is made non-resizable below.
		this.getContentPane().setPreferredSize(new Dimension(600, 480));
		this.setMinimumSize(new Dimension(600, 480));

		tableLabel.setText("Available monitor resources type");
		tableLabel.setLabelFor(table);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getTableHeader().setReorderingAllowed(false);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane.getViewport().add(table);

		contentPanel.setLayout(new BorderLayout());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 5, 15));
		contentPanel.add(tableLabel, BorderLayout.NORTH);
		contentPanel.add(scrollPane, BorderLayout.CENTER);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));

		okButton.setText("OK");
		buttonPane.add(okButton, null);

		cancelButton.setText("Cancel");
		buttonPane.add(cancelButton, null);

		tabbed.add(contentPanel);
		setLayout(new BorderLayout());
		add(tabbed, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);

		this.getRootPane().setDefaultButton(okButton);
		this.setResizable(false);
		this.pack();

		this.addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				// With auto-resize off, the single column is widened to the viewport's width each
				// time the dialog is shown.
				table.getColumnModel().getColumn(0).setPreferredWidth(scrollPane.getViewport().getWidth());
			}
		});

		// Escape only disposes the dialog and leaves selectedMonType as it is.
		clpHead.addEscapeKeyListener((JPanel) this.getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dispose();
				}
			}
		});

	}

	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(tabbed, rb, getClass().toString(), "tabbed");
		CalnotiaI18N.setBundle(tableLabel, rb, getClass().toString(), "tableLabel");
		CalnotiaI18N.setBundle(okButton, rb, getClass().toString(), "okButton");
		CalnotiaI18N.setBundle(cancelButton, rb, getClass().toString(), "cancelButton");
		this.setTitle(CalnotiaI18N.getLabel(rb, getClass().toString(), "title"));

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_Performed(e);
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_Performed(e);
			}
		});

		// Must come before the model is created: the model has no rows of its own, and the
		// first-row selection below depends on its row count.
		setTableData();
		MonitorResourceTypeTableModel tableModel = new MonitorResourceTypeTableModel(CalnotiaI18N.getLabel(rb, getClass()
				.toString(), "tableColumn"));
		table.setModel(tableModel);

		if (table.getRowCount() > 0) {
			table.getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	private void setTableData() {
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();

		// Each enumerated entry is a pair: element 0 is the key and element 1 the text shown; both
		// are trimmed. openEnumPlugIn and closeEnumPlugIn bracket the loop.
		TreeMap treeMap = ctClus.openEnumPlugIn("monitor");
		int l = treeMap.size();
		for (int i = 0; i < l; i++) {
			String tmpRes[] = ctClus.getEnumPlugIn(treeMap, i);
			tableData.put(tmpRes[0].trim(), tmpRes[1].trim());
		}
		ctClus.closeEnumPlugIn(treeMap);

		String excList = ctClus.getPolicyProperty(EXC_LIST_PATH);
		if (excList != null && excList.length() > 0) {
			// The policy value is comma-separated, so "a, b" removes the keys "a" and "b" after
			// trimming.
			for (String exc : excList.split(",")) {
				tableData.remove(exc.trim());
			}
		}

		for (String exc : excludeMonType.keySet()) {
			tableData.remove(exc.trim());
		}
	}

	protected void processWindowEvent(WindowEvent e) {
		// Closing discards the selection; only WINDOW_OPENED is passed on to the superclass.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			selectedMonType = null;
			dispose();
		} else if (e.getID() == WindowEvent.WINDOW_OPENED) {
			table.requestFocus();
			super.processWindowEvent(e);
		}
	}

	/**
	 * OK, Cancel, Escape and closing all end here, so the listeners registered through clpHead on
	 * the content pane are removed before the window is released.
	 */
	public void dispose() {
		clpHead.removeAllListener((JPanel) this.getContentPane());
		super.dispose();
	}

	private void okButton_Performed(ActionEvent e) {
		int[] rows = table.getSelectedRows();
		if (rows != null && rows.length > 0) {
			// Rows map to keys through the same sorted key array the model uses, so row 0 is the
			// smallest key. With single selection there is at most one entry.
			String[] keys = tableData.keySet().toArray(new String[0]);
			selectedMonType = new HashMap<String, String>();
			for (int row : rows) {
				selectedMonType.put(keys[row], tableData.get(keys[row]));
			}
		}
		this.dispose();
	}

	private void cancelButton_Performed(ActionEvent e) {
		selectedMonType = null;
		this.dispose();
	}

	/**
	 * Read-only table model listing the available monitor resource types.
	 */
	private class MonitorResourceTypeTableModel extends DefaultTableModel {

		private final String columnName;

		private MonitorResourceTypeTableModel(String columnName) {
			super();
			this.columnName = columnName;
		}

		public int getColumnCount() {
			return 1;
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		public Class<?> getColumnClass(int columnIndex) {
			return String.class;
		}

		public String getColumnName(int column) {
			return this.columnName;
		}

		public int getRowCount() {
			// Rows come from tableData rather than from DefaultTableModel's own storage; the model
			// fires no change events of its own.
			return tableData.size();
		}

		public Object getValueAt(int row, int column) {
			// Rebuilds the sorted key array on each call to map the row to its key. The column is
			// ignored because there is only one.
			String[] keys = tableData.keySet().toArray(new String[0]);
			return tableData.get(keys[row]);
		}
	}
}
