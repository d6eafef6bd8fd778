package pelvenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgHB;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WizGenCluster;
import calnotia.WizGenServer;
import calnotia.WizGenSimple;

import lanlera.PropClusHeartBeatDiskProp;
import lanlera.PropClusHeartbeatTune;

import data.DataCenter;
import data.NetInfo;
import data.ServerChangeEvent;
import data.ServerChangeListener;
import data.ServerObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Document;

import util.gui.ComboBoxTableCellRenderer;
import util.gui.DocumnetChecker;
import util.gui.MutexComboBoxCellEditor;

/**
 * Plug-in panel driven through the CalnotiaPlugIF callbacks (openCB, applyBeforeCB, applyCB,
 * closeCB, preDispose), and registered with the data center as a ServerChangeListener so that
 * server columns follow server changes.
 */
public class TabWizDefServerLan extends JPanel implements CalnotiaPlugIF, ServerChangeListener {

	/**
	 * Panel kinds: the two wizard kinds and the heartbeat property panel edit heartbeat rows,
	 * while the public kind edits PUBLIC rows only.
	 */
	public static final int CLUSTER_WIZARD = 1;
	public static final int SERVER_WIZARD = 2;
	public static final int HEARTBEAT_PROPERTY = 3;
	public static final int PUBLIC_PROPERTY = 5;

	private Border border1;

	private Border border2;

	private JButton addBtn = new JButton();

	private JButton removeBtn = new JButton();

	private JButton propBtn = new JButton();

	private JButton upBtn = new JButton();

	private JButton downBtn = new JButton();

	private JButton tuneBtn = new JButton();

	private JLabel titleLabel = new JLabel();

	/**
	 * Decides which regular columns exist, the title key, the default row type, which device types
	 * are read and written, and which check runs before apply.
	 */
	private int panelType = 0;

	private CalnotiaHead clpHead;

	/**
	 * Taken from the first openCB call. A non-null value marks the panel as already built, so
	 * later openCB calls skip all setup. Outside wizards it is enabled by any model change and
	 * disabled again after apply.
	 */
	private JButton applyBtn;

	/**
	 * The edited table. Its model is replaced by an NWTableModel in createTable, and every cast to
	 * NWTableModel elsewhere relies on that.
	 */
	private NWTable nwTable = new NWTable();

	private JScrollPane scrollPane;

	/**
	 * Maps each mdc number to whether it is free to assign. Key MDC_NOT_USE (0) is kept true.
	 * Insertion order from createTable (0, 1 .. mdcMax) decides which free number getOneUnusedMdc
	 * returns and the order of the MDC combo items.
	 */
	private LinkedHashMap<Integer, Boolean> mdcUsableMap = new LinkedHashMap<Integer, Boolean>();

	/**
	 * Count of rows holding a heartbeat priority. A new heartbeat row gets hbCount + 1 as its
	 * priority, so the count must be decremented when such a row is removed or turned into
	 * MDC_ONLY, and incremented when one leaves MDC_ONLY.
	 */
	private int hbCount = 0;

	/**
	 * Last tuning dialog opened from this panel. It is disposed before a new one is made, and
	 * applyCB pushes its data with setTuningData when the table data changed.
	 */
	private PropClusHeartbeatTune dlgTune;

	/**
	 * Per-server configuration objects cached by server name, so writeDevice reuses one object per
	 * server across all rows of a save.
	 */
	private Map<String, CalnotiaCfgSvr> svrCfgMap = new HashMap<String, CalnotiaCfgSvr>();

	/**
	 * Names of the fixed leading columns. Its size is the offset between a server's index in the
	 * data center and its column index in the table, which getTableColumnIndex adds.
	 */
	private List<String> regularCols = new ArrayList<String>();

	/**
	 * Highest mdc number offered, read from the policy property "all/num/mdc". It stays 0 when the
	 * policy is empty, and then only MDC_NOT_USE appears in the MDC combo.
	 */
	private int mdcMax;

	/**
	 * setMdcUsed raises this when a number becomes taken and lowers it when one becomes free.
	 * readData resets it to 0 before loading.
	 */
	private int mdcCount;

	/**
	 * Priority counter for PUBLIC rows, used the same way hbCount is used for heartbeat rows.
	 */
	private int pubCount = 0;

	/**
	 * Per-server editors for DISK cells, keyed by server name and created lazily by readDevice or
	 * getCellEditor. Loaded values are passed to addUsedItem, and removeUsedItem is called when a
	 * row is removed or changes type.
	 */
	private Map<String, MutexComboBoxCellEditor> diskEditorList = new HashMap<String, MutexComboBoxCellEditor>();

	/**
	 * Per-server editors for COM cells, handled the same way as the disk editors.
	 */
	private Map<String, MutexComboBoxCellEditor> comEditorList = new HashMap<String, MutexComboBoxCellEditor>();

	/**
	 * Per-server editors for BMC cells, handled the same way as the disk editors.
	 */
	private Map<String, MutexComboBoxCellEditor> bmcEditorList = new HashMap<String, MutexComboBoxCellEditor>();

	/**
	 * Set by the table model listener on any change and cleared after saveData. While it is false,
	 * applyCB writes nothing.
	 */
	private boolean dataChanged = false;

	/**
	 * Highest number of BMC rows allowed, from the policy property "all/num/bmchbr", default 1.
	 * checkHBAndDevNum rejects a table with more BMC rows.
	 */
	private int maxBmcNumber = 1;

	/**
	 * Set false right before each WinMsgBox.showDialog call from this panel and back to true right
	 * after. While it is false, the row actions, the property and tune buttons and checkData
	 * return at once. Other code can read it through canApplyBefore().
	 */
	private boolean canApplyBefore = true;

	/**
	 * コンストラクタ
	 *
	 * @param type
	 *            パネル種別
	 *
	 * @throws IllegalArgumentException
	 *             パラメータ不正
	 */
	public TabWizDefServerLan(int type) {
		// パラメータ入力チェック
		if (type < CLUSTER_WIZARD || type > PUBLIC_PROPERTY)
			throw new IllegalArgumentException("Invalid panel type: " + type);

		// Only the type is stored here. Widgets are built later in openCB, because the layout
		// needs clpHead for locale and platform checks. Types outside 1 to 5 are rejected above.
		this.panelType = type;
	}

	/**
	 * 画面部品の初期化
	 *
	 */
	private void initComponet() {
		// Lays out the table's scroll pane on the left and a column of buttons on the right in a
		// GridBagLayout. clpHead must already be set, because button width and visibility depend
		// on its locale and platform.
		JPanel hbPanel = new JPanel();
		GridBagConstraints c = null;

		scrollPane = new JScrollPane();
		// A zero preferred size keeps the table's own preferred size from driving the layout, so
		// the weights of 1 give the scroll pane all the spare space.
		scrollPane.setPreferredSize(new Dimension(0, 0));
		scrollPane.setViewportView(nwTable);

		hbPanel.setLayout(new GridBagLayout());

		// GridbagConstraints
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		// The scroll pane spans the five button rows, so the buttons in column 1 stack beside it.
		c.gridheight = 5;
		c.weightx = 1;
		c.weighty = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;

		hbPanel.add(scrollPane, c);

		c.gridx = 1;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 5, 0, 5);

		// The add button's preferred width sets the width of the button column: 110 for Japanese,
		// 91 for English, 75 otherwise. The other buttons fill that column, so they line up with
		// it.
		if (clpHead.getI18N().getLocale().equals(Locale.JAPANESE))
			addBtn.setPreferredSize(new Dimension(110, 26));
		else if (clpHead.getI18N().getLocale().equals(Locale.ENGLISH))
			addBtn.setPreferredSize(new Dimension(91, 26));
		else
			addBtn.setPreferredSize(new Dimension(75, 26));

		hbPanel.add(addBtn, c);

		// row 2
		c.gridy = 1;
		c.insets = new Insets(5, 5, 0, 5);
		hbPanel.add(removeBtn, c);

		// Up and down buttons are placed for the four named panel kinds.
		if ((panelType == HEARTBEAT_PROPERTY) || (panelType == CLUSTER_WIZARD)
				|| (panelType == SERVER_WIZARD)
				|| (panelType == PUBLIC_PROPERTY)) {
			c.gridy = 2;
			c.weighty = 0;
			c.anchor = GridBagConstraints.CENTER;
			c.fill = GridBagConstraints.HORIZONTAL;

			// The disk property button is added only on non-public panels for Linux servers that
			// are neither Solaris nor standard. Its enabled state then follows the selected row's
			// type.
			if (panelType != PUBLIC_PROPERTY) {
				if (clpHead.isLinuxServer() && !clpHead.isSolaris() && !clpHead.isStandard())
					hbPanel.add(propBtn, c);
			}

			// weighty 1 with anchor SOUTH on the up button takes the spare height and pushes up
			// and down to the bottom of the column.
			c.gridy = 3;
			c.weighty = 1;
			c.anchor = GridBagConstraints.SOUTH;
			hbPanel.add(upBtn, c);

			c.gridy = 4;
			c.weighty = 0;
			hbPanel.add(downBtn, c);
		}

		// 罫線の設定
		border1 = BorderFactory.createEmptyBorder(6, 10, 0, 0);
		border2 = BorderFactory.createEmptyBorder(0, 10, 0, 0);

		// Placeholder text. initI18N replaces it from the resource bundle.
		titleLabel.setText("Internal Connect List(L)");
		titleLabel.setLabelFor(nwTable);
		titleLabel.setBorder(border1);
		hbPanel.setBorder(border2);

		setLayout(new BorderLayout());

		add(titleLabel, BorderLayout.NORTH);
		add(hbPanel, BorderLayout.CENTER);

		// When isSSS holds, editing controls are disabled on every panel except the public one.
		if (clpHead.isSSS() && panelType != PUBLIC_PROPERTY)
			setAllDisable();
	}

	/**
	 * Editor for DISK cells. Its checker rejects text that fails the path format, shows message 14
	 * and returns false, and it reports duplicates with message 3009 on Solaris or 3008 otherwise.
	 * The document length limit is 2047 / 2, which is 1023 in integer division. Every dialog is
	 * wrapped in the canApplyBefore guard.
	 */
	private MutexComboBoxCellEditor getDiskMutexEditor() {
		DocumnetChecker checker = new DocumnetChecker() {
			public boolean checkValue(Object entered) {
				if (CalnotiaTextFormat.isInvalid(
						CalnotiaTextFormat.FmtPath, entered.toString())) {
					canApplyBefore = false;
					WinMsgBox.showDialog(clpHead,
							TabWizDefServerLan.this, 14);
					canApplyBefore = true;
					return false;
				}
				return true;
			}

			public Document getDocument() {
				return new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath,
						2047 / 2);
			}

			public void showDupMsg() {
				if (clpHead.isSolaris()) {
					canApplyBefore = false;
					WinMsgBox.showDialog(clpHead,
							TabWizDefServerLan.this, 3009);
					canApplyBefore = true;
				} else {
					canApplyBefore = false;
					WinMsgBox.showDialog(clpHead,
							TabWizDefServerLan.this, 3008);
					canApplyBefore = true;
				}
			}
		};
		// The last constructor argument is true only on Solaris.
		if (clpHead.isSolaris())
			return new MutexComboBoxCellEditor(1, true, checker, clpHead, true);
		else
			return new MutexComboBoxCellEditor(1, true, checker, clpHead, false);
	}

	/**
	 * Editor for BMC cells. It accepts IPv4 text up to 45 characters, shows message 13 on invalid
	 * input, and its duplicate message is left empty.
	 */
	private MutexComboBoxCellEditor getBmcMutexEditor() {
		DocumnetChecker checker = new DocumnetChecker() {
			public void showDupMsg() {
				// disabled
			}

			public Document getDocument() {
				return new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP_V4,
						45);
			}

			public boolean checkValue(Object entered) {
				if (CalnotiaTextFormat.isInvalid(
						CalnotiaTextFormat.FmtIP_V4, entered.toString())) {
					canApplyBefore = false;
					WinMsgBox.showDialog(clpHead,
							TabWizDefServerLan.this, 13);
					canApplyBefore = true;
					return false;
				}
				return true;
			}
		};
		return new MutexComboBoxCellEditor(1, true, checker, clpHead, false);
	}

	/**
	 * Editor for COM cells. It accepts path text up to 1023 characters, shows 3044 on invalid
	 * input and 3008 on a duplicate.
	 */
	private MutexComboBoxCellEditor getComMutexEditor() {
		DocumnetChecker checker = new DocumnetChecker() {
			public void showDupMsg() {
				canApplyBefore = false;
				WinMsgBox.showDialog(clpHead, TabWizDefServerLan.this, 3008);
				canApplyBefore = true;
			}

			public Document getDocument() {
				return new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath, 1023);
			}

			public boolean checkValue(Object entered) {
				if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, entered.toString())) {
					canApplyBefore = false;
					WinMsgBox.showDialog(clpHead, TabWizDefServerLan.this, 3044);
					canApplyBefore = true;
					return false;
				}
				return true;
			}
		};
		return new MutexComboBoxCellEditor(1, true, checker, clpHead, true);
	}

	/**
	 * ウィザードかどうか
	 *
	 * @return フラグ
	 */
	private boolean isWizard() {
		// True for the two wizard kinds. Any other value, including one with no case here, yields
		// false.
		boolean isWizard = false;
		switch (panelType) {
		case CLUSTER_WIZARD:
			isWizard = true;
			break;
		case SERVER_WIZARD:
			isWizard = true;
			break;
		case PUBLIC_PROPERTY:
			isWizard = false;
			break;
		case HEARTBEAT_PROPERTY:
			isWizard = false;
		}
		return isWizard;
	}

	/**
	 * リスナの初期化
	 *
	 */
	private void initListener() {
		// Enables the disk property button only while a DISK row is selected. Adjusting events and
		// an empty selection leave its state unchanged.
		nwTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent event) {
						if (!event.getValueIsAdjusting()) {
							int selectRow = nwTable.getSelectedRow();

							if (selectRow >= 0) {
								TableRowData rowData = (TableRowData) ((DefaultTableModel) nwTable
										.getModel()).getDataVector().get(
										selectRow);
								if (rowData.getHbType().equals(
										NWTable.DISK)) {
									propBtn.setEnabled(true);
								} else {
									propBtn.setEnabled(false);
								}
							}
						}
					}
				});

		addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				addRow();
			}
		});

		removeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				removeRow();
			}
		});

		upBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				rowUp();
			}
		});

		downBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				rowDown();
			}
		});

		// The property dialog gets the whole row list and the selected index, so it edits that
		// TableRowData in place. The following fireTableRowsUpdated repaints the row, and through
		// the model listener it also marks the data changed.
		propBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!canApplyBefore)
					return;

				int selectRow = nwTable.getSelectedRow();

				if (selectRow < 0)
					return;

				NWTableModel tableModel = (NWTableModel) nwTable.getModel();

				List<TableRowData> data = tableModel.getDataVector();

				PropClusHeartBeatDiskProp dlg = new PropClusHeartBeatDiskProp(
						clpHead.getOwnerDialog(TabWizDefServerLan.this), data,
						selectRow, clpHead);
				clpHead.showDialog(clpHead
						.getOwnerDialog(TabWizDefServerLan.this), dlg);

				// Without this event the table would show stale cell values and applyCB would not
				// see a change.
				tableModel.fireTableRowsUpdated(selectRow, selectRow);
			}
		});

		tuneBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!canApplyBefore)
					return;

				Dialog owner = clpHead.getOwnerDialog(TabWizDefServerLan.this);
				// The previous tuning dialog is disposed first, so only the latest one is kept for
				// applyCB.
				if (dlgTune != null)
					dlgTune.preDispose();
				dlgTune = new PropClusHeartbeatTune(owner, clpHead, false);
				clpHead.showDialog(owner, dlgTune);
			}
		});

		// A click on the empty area below the rows commits an edit in progress with
		// stopCellEditing, rather than discarding it.
		scrollPane.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent ev) {
				if (nwTable.isEditing()) {
					nwTable.getCellEditor().stopCellEditing();
				}
			}
		});
	}

	/**
	 * 表示文字列の初期化
	 *
	 */
	private void initI18N() {
		// Labels come from the bundle under the class name plus a per-widget key.
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(addBtn, rb, getClass().toString(), "addBtn");
		CalnotiaI18N.setBundle(removeBtn, rb, getClass().toString(),
				"removeBtn");
		CalnotiaI18N.setBundle(upBtn, rb, getClass().toString(), "upBtn");
		CalnotiaI18N.setBundle(downBtn, rb, getClass().toString(), "downBtn");
		CalnotiaI18N.setBundle(propBtn, rb, getClass().toString(), "propBtn");
		CalnotiaI18N.setBundle(tuneBtn, rb, getClass().toString(), "tuneBtn");

		// タイトルラベル
		switch (panelType) {
		// Wizards use the heartbeat title in standard mode and the internal-connection title
		// otherwise. Each property panel has a fixed title key.
		case CLUSTER_WIZARD:
		case SERVER_WIZARD:
			if (clpHead.isStandard())
				CalnotiaI18N.setBundle(titleLabel, rb, getClass().toString(),
						"titleLabel_hb");
			else
				CalnotiaI18N.setBundle(titleLabel, rb, getClass().toString(),
						"titleLabel_inter");
			break;
		case HEARTBEAT_PROPERTY:
			CalnotiaI18N.setBundle(titleLabel, rb, getClass().toString(),
					"titleLabel_hb");
			break;
		case PUBLIC_PROPERTY:
			CalnotiaI18N.setBundle(titleLabel, rb, getClass().toString(),
					"titleLabel_public");
			break;
		}
	}

	/**
	 * テーブルの作成
	 *
	 */
	private void createTable() {
		// Policy limits are read before the columns are built. Empty or missing values keep the
		// field defaults, and non-numeric text makes parseInt throw.
		String strMaxBmcNumber = clpHead.getCfgCluster().getPolicyProperty(
				"all/num/bmchbr");
		if (strMaxBmcNumber != null && strMaxBmcNumber.length() > 0)
			maxBmcNumber = Integer.parseInt(strMaxBmcNumber);

		String strMaxMdcCnt = clpHead.getCfgCluster().getPolicyProperty(
				"all/num/mdc");
		if (strMaxMdcCnt != null && strMaxMdcCnt.length() > 0)
			mdcMax = Integer.parseInt(strMaxMdcCnt);

		// Seeds the free-number map with 0 and then 1 .. mdcMax, all free, in ascending order. For
		// example, mdcMax 2 gives {0, 1, 2}, all true.
		setMdcUsed(0, true);
		for (int i = 1; i <= mdcMax; i++)
			setMdcUsed(i, true);

		// Columns are the regular columns followed by every server name in data-center order. That
		// order is what getTableColumnIndex and serverMoved rely on.
		Vector<String> columns = new Vector<String>();

		addRegularColumn(columns);

		columns.addAll(clpHead.getCfgCluster().getDataCenter().getAllServers());

		final NWTableModel model = new NWTableModel(columns, 0);

		nwTable.setModel(model);
		nwTable.setRowHeight(20);

		setHeaderRenderer();

		// サイズ変更モード
		nwTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Single selection matters because every row action reads getSelectedRow. Column
		// reordering is turned off next, because server columns are found by index.
		nwTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Column move
		nwTable.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * テーブルヘッダ表示の設定
	 *
	 */
	private void setHeaderRenderer() {
		// HeaderRender goes only on the regular columns, whose names are bundle keys, while server
		// columns keep the default header. Because JTable rebuilds its columns on a structure
		// change, every column change in NWTableModel calls this again.
		JTableHeader header = nwTable.getTableHeader();
		TableColumnModel headerColModel = header.getColumnModel();
		for (int i = 0; i < regularCols.size(); i++) {
			headerColModel.getColumn(i).setHeaderRenderer(new HeaderRender());
		}
	}

	/**
	 * カラムの設定
	 *
	 * @param cols
	 *            カラム名リスト
	 */
	private void addRegularColumn(List<String> cols) {
		// Wizard and heartbeat panels get PRIORITY and HEARTBEAT, plus MDC unless the server is
		// Solaris or standard mode. The public panel gets PRIORITY only.
		switch (panelType) {
		case CLUSTER_WIZARD:
		case SERVER_WIZARD:
			regularCols.add(NWTable.PRIORITY_COLUMN);
			regularCols.add(NWTable.HEARTBEAT_COLUMN);

			if (!clpHead.isSolaris() && !clpHead.isStandard()) {
				regularCols.add(NWTable.MDC_COLUMN);
			}
			break;
		case HEARTBEAT_PROPERTY:
			regularCols.add(NWTable.PRIORITY_COLUMN);
			regularCols.add(NWTable.HEARTBEAT_COLUMN);

			if (!clpHead.isSolaris() && !clpHead.isStandard())
				regularCols.add(NWTable.MDC_COLUMN);
			break;
		case PUBLIC_PROPERTY:
			regularCols.add(NWTable.PRIORITY_COLUMN);
			break;
		}
		// The names are appended to regularCols and to the caller's list, so both stay in the same
		// order.
		cols.addAll(regularCols);
	}

	/**
	 * ネットワーク自動設定
	 *
	 */
	private void autoConfigIp() {
		// Builds one heartbeat row per subnet known to the data center. Each server cell gets that
		// server's first address in the subnet, or an empty NetInfo. Priorities continue from
		// hbCount: starting at 0 with two subnets gives priorities 1 and 2.
		DataCenter dataCenter = clpHead.getCfgCluster().getDataCenter();
		List<BigInteger> subnetList = dataCenter.getSubnetList();

		TableRowData tableRowData = null;
		ServerObject svrObj = null;
		List<NetInfo> ips = null;
		for (BigInteger subnet : subnetList) {
			tableRowData = new TableRowData();
			hbCount++;
			tableRowData.setPriority(hbCount);
			// The type must be set before setServerInfo, because setServerInfo reads it to decide
			// whether to track the subnet and the LAN-address flag.
			tableRowData.setHbType(getDefaulNWType());
			tableRowData.setMdcNo(TableRowData.MDC_NOT_USE);
			for (String server : dataCenter.getAllServers()) {
				svrObj = dataCenter.getServerObject(server);

				ips = svrObj.getNetInfoBySubnet(subnet);

				if (ips.size() > 0)
					tableRowData.setServerInfo(server, tableRowData.new InfoObject(ips.get(0)));
				else
					tableRowData.setServerInfo(server, tableRowData.new InfoObject(new NetInfo()));
			}

			((NWTableModel) nwTable.getModel()).addRow(tableRowData);
		}

		// NPの場合 DISK&COM 追加
		if (clpHead.isLinuxServer() && clpHead.isStandard()) {
			// DISK
			tableRowData = new TableRowData();
			// On standard Linux servers, a DISK row and a COM row with blank cells follow the
			// subnet rows. In the two-subnet example they get priorities 3 and 4.
			hbCount++;
			tableRowData.setPriority(hbCount);
			tableRowData.setHbType(NWTable.DISK);
			for (String server : clpHead.getCfgCluster().getDataCenter().getAllServers()) {
				tableRowData.setServerInfo(server, tableRowData.new InfoObject(new NetInfo()));
			}
			((NWTableModel) nwTable.getModel()).addRow(tableRowData);

			// COM
			tableRowData = new TableRowData();
			hbCount++;
			tableRowData.setPriority(hbCount);
			tableRowData.setHbType(NWTable.COM);
			for (String server : clpHead.getCfgCluster().getDataCenter().getAllServers()) {
				tableRowData.setServerInfo(server, tableRowData.new InfoObject(new NetInfo()));
			}
			((NWTableModel) nwTable.getModel()).addRow(tableRowData);
		}
	}

	/**
	 * HBから自動的に他サーバのIPを設定
	 * @param selectInfo セットしたのネット情報
	 * @return 設定成功/失敗 */
	private boolean autoFillServerInfo(Object selectInfo) {
		// Runs when a LAN-type cell's combo selects an item. A false result makes the caller
		// reopen the cell for correction.
		int selectRow = nwTable.getSelectedRow();
		int selectCol = nwTable.getSelectedColumn();

		if (selectRow < 0)
			return false;

		TableRowData rowData = (TableRowData) ((NWTableModel) nwTable.getModel())
				.getDataVector().get(selectRow);
		NetInfo netInfo = null;
		String selectSvrName = ((NWTableModel) nwTable.getModel()).getColumnName(selectCol);

		// A picked list item is already a NetInfo. Typed text must pass the IP format check;
		// otherwise message 13 is shown and false is returned.
		if (selectInfo instanceof NetInfo) {
			netInfo = (NetInfo) selectInfo;
		} else {
			if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, selectInfo.toString())) {
				canApplyBefore = false;
				WinMsgBox
						.showDialog(clpHead, this, 13);
				canApplyBefore = true;
				return false;
			} else {
				// Valid text is resolved to the server's own NetInfo object by address through
				// getNetInfoByIP.
				netInfo = clpHead.getCfgCluster().getDataCenter().getServerObject(
						selectSvrName).getSvrNetInfo().getNetInfoByIP(selectInfo.toString());
			}
		}

		ServerObject svrObj = null;
		DataCenter dataCenter = clpHead.getCfgCluster().getDataCenter();

		List<NetInfo> matchNetInfos;

		// 自動的に他サーバのIPを設定
		if (rowData.nullServerInfo()) {
			// Only a row whose cells are all blank, as stored in the model, is filled in. Rows
			// already holding data are left alone.
			for (String server : dataCenter.getAllServers()) {
				svrObj = dataCenter.getServerObject(server);
				if (svrObj.getName().equals(selectSvrName))
					continue;
				// Each other server gets its first address on the same network address as the
				// chosen one, or an empty NetInfo. The chosen server's own column is skipped.
				matchNetInfos = svrObj.getNetInfoBySubnet(netInfo.getNetworkAddress());
				if (matchNetInfos.size() > 0)
					rowData.setServerInfo(server, rowData.new InfoObject(matchNetInfos.get(0)));
				else
					rowData.setServerInfo(server, rowData.new InfoObject(new NetInfo()));
			}
		}

		return true;
	}

	/**
	 * 文字列が空チェック
	 *
	 * @param str
	 *            文字列
	 * @return 文字列が空かどうか
	 */
	private boolean emptyStr(String str) {
		// Null or whitespace-only text counts as empty.
		if (str != null && str.trim().length() > 0)
			return false;
		else
			return true;
	}

	/**
	 * 適用ボタン押下前
	 *
	 * @return チェック結果
	 * @see calnotia.CalnotiaPlugIF#applyBeforeCB()
	 */
	public boolean applyBeforeCB() {
		// A false result from checkData stops the apply.
		return checkData();
	}

	/**
	 * 適用ボタンを押下された場合
	 *
	 * @see calnotia.CalnotiaPlugIF#applyCB()
	 */
	public void applyCB() {
		// Nothing is written unless the model changed since the last save. Tuning data is pushed
		// before saveData rewrites the heartbeat entries.
		if (dataChanged) {
			if (dlgTune != null)
				dlgTune.setTuningData();
			saveData();
			dataChanged = false;
		}

		// Outside wizards the apply button is disabled even when nothing was saved.
		if (!isWizard())
			applyBtn.setEnabled(false);
	}

	/**
	 * 閉じるボタンを押下された場合
	 *
	 * @return 常にtrue
	 * @see calnotia.CalnotiaPlugIF#closeCB()
	 */
	public boolean closeCB() {
		// Unregisters from server change events and always allows closing.
		if (clpHead != null)
			clpHead.getCfgCluster().getDataCenter().removeServerChangeListener(this);
		return true;
	}

	/**
	 * @see calnotia.CalnotiaPlugIF#getTarget()
	 */
	public String[] getTarget() {
		// No target list is returned.
		return null;
	}

	/**
	 * @see calnotia.CalnotiaPlugIF#openCB(javax.swing.JButton,
	 *      calnotia.CalnotiaHead, java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */
	public void openCB(JButton applyButton, CalnotiaHead calnoTiaHead, String name,
			String type, String serverName) {

		// clpHead is refreshed on every call, but widgets and data are set up only on the first
		// one.
		this.clpHead = calnoTiaHead;

		// Setup order matters: the layout needs clpHead, the model must exist before widths and
		// loading, and the model listener is added after readData so that loaded rows neither set
		// dataChanged nor enable apply.
		if (this.applyBtn == null) {
			this.applyBtn = applyButton;
			initComponet();
			initListener();
			createTable();
			setTableWith();
			initI18N();
			clpHead.getCfgCluster().getDataCenter().addServerChangeListener(this);

			// The cluster wizard starts empty, since needRead accepts no device type for it.
			if (this.panelType != CLUSTER_WIZARD) {
				readData();
			}

			((NWTableModel) nwTable.getModel()).addTableModelListener(new TableModelListener() {

				// Any change, including rows added later by autoConfigIp, enables apply outside
				// wizards and marks the data for saving.
				public void tableChanged(TableModelEvent e) {
					if (!isWizard())
						applyBtn.setEnabled(true);

					dataChanged = true;
				}
			});

			// Escape is forwarded to the parent wizard only when a parent object exists. The cast
			// matches the panel kind and standard mode.
			Object obj = clpHead.getCfgCluster().getNpParent();
			if (obj != null) {
				clpHead.addEscapeKeyListener(this, new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent arg0) {
						// Property panels ignore Escape here.
						if (arg0.getKeyCode() == KeyEvent.VK_ESCAPE) {
							if (panelType == SERVER_WIZARD) {
								((WizGenServer) obj)
										.escapeKey_actionPerformed(arg0);
							} else if (panelType == CLUSTER_WIZARD) {
								if (clpHead.isStandard())
									((WizGenSimple) obj)
											.escapeKey_actionPerformed(arg0);
								else
									((WizGenCluster) obj)
											.escapeKey_actionPerformed(arg0);
							}
						}
					}
				});
			}
		}

		// Wizards refill an empty table on each open, after the listener is in place, so the
		// generated rows count as changed data.
		if (isWizard() && nwTable.getRowCount() <= 0)
			autoConfigIp();
		// Selecting the first row gives the row actions and the property button a target.
		if (nwTable.getSelectedRow() < 0 && nwTable.getRowCount() > 0)
			nwTable.setRowSelectionInterval(0, 0);

		// Focus goes to the down button for online standard mode and to the add button otherwise.
		if (clpHead.isOnline() && clpHead.isStandard()) {
			downBtn.requestFocusInWindow();
		}else {
			addBtn.requestFocusInWindow();
		}
	}

	/**
	 * @see data.ServerChangeListener#serverAdded(data.ServerChangeEvent)
	 */
	public void serverAdded(ServerChangeEvent e) {
		// A new server is appended as the last column, and NWTableModel.addColumn fills its cells.
		ServerObject svrAdded = (ServerObject) e.getSource();
		((NWTableModel) nwTable.getModel()).addColumn(svrAdded);
	}

	/**
	 * @see data.ServerChangeListener#serverMoved(data.ServerChangeEvent)
	 */
	public void serverMoved(ServerChangeEvent e) {
		int toIndex = e.getToIndex();
		// Data-center indices are shifted past the regular columns. No change is made when the
		// target column already shows this server.
		String svrName = ((ServerObject) e.getSource()).getName();
		// 同じ位置の場合
		if (nwTable.getColumnName(getTableColumnIndex(toIndex)).equals(svrName))
			return;
		((NWTableModel) nwTable.getModel()).moveColumn(getTableColumnIndex(e.getFromIndex()),
				getTableColumnIndex(e.getToIndex()));
	}

	/**
	 * @see data.ServerChangeListener#serverRemoved(data.ServerChangeEvent)
	 */
	public void serverRemoved(ServerChangeEvent e) {
		// The event source is the removed ServerObject, and its column and cells are dropped.
		NWTableModel tableModel = (NWTableModel) nwTable.getModel();
		tableModel.removeColumn(e.getSource());
	}

	/**
	 * 変更されたカラムのインデックスを取得
	 *
	 * @param index
	 *            カラムのインデックス
	 * @return 変更されたカラムのインデックス
	 */
	private int getTableColumnIndex(int index) {
		// For example, with three regular columns a server at data-center index 2 sits at table
		// column 5.
		return index + regularCols.size();
	}

	/**
	 * ハートビート/パブリックを追加ボタンを押下された場合
	 */
	private void addRow() {
		// An open edit is cancelled, so its uncommitted text is discarded before the row is added.
		if (nwTable.isEditing())
			nwTable.getCellEditor().cancelCellEditing();

		if(!canApplyBefore){
			return;
		}

		// The public panel adds PUBLIC rows; every other kind adds heartbeat rows.
		switch (panelType) {
		case PUBLIC_PROPERTY:
			addPublic();
			break;
		default:
			addHeartbeat();
			break;
		}
	}

	/**
	 * 削除ボタンを押下された場合
	 */
	private void removeRow() {
		if(!canApplyBefore){
			return;
		}

		// An empty selection (-1) is ignored by removeTableRow's range check.
		int selectRow = nwTable.getSelectedRow();

		removeTableRow(selectRow);
	}

	/*
	 * 指定行を削除
	 */
	private void removeTableRow(int num) {
		// Removes one row and keeps priorities, counters and the per-server used-value editors
		// consistent.
		if (nwTable.isEditing())
			nwTable.getCellEditor().cancelCellEditing();

		if (num < 0 || num >= nwTable.getRowCount())
			return;

		TableRowData rowData = (TableRowData) ((DefaultTableModel) nwTable
				.getModel()).getDataVector().get(num);

		// clearMdc refuses while a resource of type md or hd still uses the row's mdc number. The
		// row then stays and a message has been shown.
		if (!clearMdc(rowData))
			return;

		((DefaultTableModel) nwTable.getModel()).removeRow(num);

		// MDC_ONLY rows hold no priority, so removing one changes no numbering or counters.
		if (!rowData.getHbType().equals(NWTable.MDC_ONLY)) {
			// Later rows are renumbered starting from the removed priority. For example, with
			// priorities 1, 2, 3, removing the second row leaves 1, 2.
			refreshPriority(nwTable, num, rowData.getPriority());

			if (rowData.getHbType().equals(NWTable.PUBLIC)) {
				pubCount--;
			} else if (rowData.getHbType().equals(NWTable.DISK)) {
				// The removed row's DISK values are passed to removeUsedItem for each server that
				// has an editor. COM and BMC rows are handled alike below.
				for (String server : clpHead.getCfgCluster().getDataCenter()
						.getAllServers()) {
					if (diskEditorList.get(server) != null)
						diskEditorList.get(server).removeUsedItem(rowData.getServerInfo(server).getInfo().toString());
				}
				hbCount--;
			} else if (rowData.getHbType().equals(NWTable.COM)) {
				for (String server : clpHead.getCfgCluster().getDataCenter()
						.getAllServers()) {
					if (comEditorList.get(server) != null)
						comEditorList.get(server).removeUsedItem(rowData.getServerInfo(server).getInfo().toString());
				}
				hbCount--;
			} else if (rowData.getHbType().equals(NWTable.BMC)) {
				for (String server : clpHead.getCfgCluster().getDataCenter()
						.getAllServers()) {
					if (bmcEditorList.get(server) != null)
						bmcEditorList.get(server).removeUsedItem(rowData.getServerInfo(server).getInfo().toString());
				}
				hbCount--;
			} else {
				hbCount--;
			}
		}

		// Selection stays at the same index, or moves to the new last row when the last row was
		// removed.
		if (nwTable.getRowCount() > 0) {
			if (num >= nwTable.getRowCount())
				num--;
			nwTable.setRowSelectionInterval(num, num);
		}
	}

	/**
	 * 指定行以降の優先度を振り直す
	 *
	 * @param table
	 *            テーブル
	 * @param startRow
	 *            開始行
	 * @param startPriority
	 *            開始優先度
	 */
	private void refreshPriority(NWTable table, int startRow, int startPriority) {
		// Rows from startRow on that hold a priority get consecutive numbers starting at
		// startPriority. A priority-less row only records the next number in oldPriority, which it
		// takes back if it is later switched to a LAN type.
		int priority = startPriority;
		for (int i = startRow; i < table.getRowCount(); i++) {
			TableRowData rowData = (TableRowData) ((DefaultTableModel) table
					.getModel()).getDataVector().get(i);

			if (rowData.hasPriority()) {
				rowData.setPriority(priority);
				priority++;
			} else {
				// For example, start 2 over [LAN, MDC_ONLY, LAN] gives 2, old 3, then 3.
				rowData.setOldPriority(priority);
			}
		}
	}

	/**
	 * 上へボタンを押下された場合
	 */
	private void rowUp() {
		// Swaps the selected row with the one above and exchanges their priorities.
		if (nwTable.isEditing()) {
			nwTable.getCellEditor().cancelCellEditing();
		}

		if(!canApplyBefore){
			return;
		}

		int selectRow = nwTable.getSelectedRow();

		// The first row cannot move up.
		if (selectRow > 0 && selectRow < nwTable.getRowCount()) {
			TableRowData currentRow = (TableRowData) ((DefaultTableModel) nwTable
					.getModel()).getDataVector().get(selectRow);
			TableRowData previousRow = (TableRowData) ((DefaultTableModel) nwTable
					.getModel()).getDataVector().get(selectRow - 1);

			// Priorities shift only against rows that have one. For example, current 3 and
			// previous 2 become 2 and 3. A priority-less previous row only has its oldPriority
			// raised.
			if (previousRow.hasPriority()) {
				currentRow.decreasePriority();
			}
			if (currentRow.hasPriority()) {
				previousRow.increasePriority();
			}
			((DefaultTableModel) nwTable.getModel()).moveRow(selectRow,
					selectRow, selectRow - 1);
			// Selection follows the moved row.
			nwTable.setRowSelectionInterval(selectRow - 1, selectRow - 1);
		}
	}

	/**
	 * 下へボタンを押下された場合
	 */
	private void rowDown() {
		// Mirror of rowUp: swaps with the row below.
		if (nwTable.isEditing()) {
			nwTable.getCellEditor().cancelCellEditing();
		}

		if(!canApplyBefore){
			return;
		}

		int selectRow = nwTable.getSelectedRow();

		// The last row cannot move down.
		if (selectRow >= 0 && selectRow < nwTable.getRowCount() - 1) {
			TableRowData currentRow = (TableRowData) ((DefaultTableModel) nwTable
					.getModel()).getDataVector().get(selectRow);
			TableRowData nextRow = (TableRowData) ((DefaultTableModel) nwTable
					.getModel()).getDataVector().get(selectRow + 1);

			// For example, current 2 and next 3 become 3 and 2. A priority-less neighbour only has
			// its oldPriority shifted.
			if (nextRow.hasPriority()) {
				currentRow.increasePriority();
			}
			if (currentRow.hasPriority()) {
				nextRow.decreasePriority();
			}
			((DefaultTableModel) nwTable.getModel()).moveRow(selectRow,
					selectRow, selectRow + 1);
			nwTable.setRowSelectionInterval(selectRow + 1, selectRow + 1);
		}
	}

	/**
	 * mdc が指定種別のリソースで使用されているか
	 *
	 * @param rscType
	 *            リソース種別
	 * @param mdcNo
	 *            mdc番号
	 * @return 使用中かどうか
	 */
	private boolean mdcInUse(String rscType, int mdcNo) {
		// Reports whether any resource of the given type lists this mdc number's device id under
		// parameters/netdev. MDC_NOT_USE is never reported as in use.
		if (mdcNo == TableRowData.MDC_NOT_USE)
			return false;

		// mdc number n maps to device id n + 399, so mdc 1 is device 400. saveData and readDevice
		// use the same mapping.
		int mdcDevNo = mdcNo + 400 - 1;

		ArrayList enumResTypes = clpHead.getCfgCluster().openEnum("resource/" + rscType);
		for (int typeIndex = 0; typeIndex < enumResTypes.size(); typeIndex++) {
			String resourceName = clpHead.getCfgCluster().getEnumAttribute(enumResTypes,
					typeIndex, "name");
			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), resourceName, rscType);
			ArrayList enumMdDev = res.openEnum("parameters/netdev");
			for (int i = 0; i < enumMdDev.size(); i++) {
				String strRes = res.getEnumProperty(enumMdDev, i,
						"device");
				// Each device value must be numeric text; otherwise Integer.valueOf throws.
				if (mdcDevNo == Integer.valueOf(strRes).intValue()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the first free non-zero number in map order, or MDC_NOT_USE when none is free. For
	 * example, {0, 1 taken, 2 free} gives 2.
	 */
	private int getOneUnusedMdc() {
		for (int mdcNo : mdcUsableMap.keySet()) {
			if (mdcUsableMap.get(mdcNo) && mdcNo != TableRowData.MDC_NOT_USE)
				return mdcNo;
		}
		return TableRowData.MDC_NOT_USE;
	}

	/**
	 * Records whether an mdc number is free and keeps mdcCount in step: +1 when a number becomes
	 * taken, -1 when it becomes free.
	 */
	private void setMdcUsed(int mdcNo, boolean usable) {
		// MDC_NOT_USE stays free whatever is passed, so it is offered in every MDC combo.
		if (mdcNo == TableRowData.MDC_NOT_USE) {
			mdcUsableMap.put(mdcNo, true);
		} else {
			// A number not yet in the map counts as changing state.
			if (!mdcUsableMap.containsKey(mdcNo)) {
				if (!usable)
					mdcCount++;
				else
					mdcCount--;
			} else {
				boolean oldUsable = mdcUsableMap.get(mdcNo);
				if (oldUsable != usable) {
					if (!usable)
						mdcCount++;
					else
						mdcCount--;
				}
			}

			mdcUsableMap.put(mdcNo, usable);
		}
	}

	/**
	 * Heartbeat panels default new rows to USER_MODE on Solaris and KERNEL_MODE elsewhere. The
	 * public panel gets null, and addPublic sets PUBLIC itself.
	 */
	private String getDefaulNWType() {
		String nwType = null;
		switch (panelType) {
		case CLUSTER_WIZARD:
		case SERVER_WIZARD:
		case HEARTBEAT_PROPERTY:
			if (clpHead.isSolaris())
				nwType = NWTable.USER_MODE;
			else
				nwType = NWTable.KERNEL_MODE;
			break;
		}

		return nwType;
	}

	/**
	 * Fills the HEARTBEAT combo with the types the platform allows. The public panel offers none.
	 */
	private void addEditableIF(JComboBox comboBox) {
		switch (panelType) {
		case CLUSTER_WIZARD:
		case SERVER_WIZARD:
		case HEARTBEAT_PROPERTY:
			// Windows offers KERNEL_MODE, plus MDC_ONLY and BMC outside standard mode.
			if (clpHead.isWindowsServer()) {
				comboBox.addItem(NWTable.KERNEL_MODE);
				if (!clpHead.isStandard()) {
					comboBox.addItem(NWTable.MDC_ONLY);
					comboBox.addItem(NWTable.BMC);
				}
			} else if (clpHead.isSolaris()) {
				// Solaris offers user mode, disk and COM.
				comboBox.addItem(NWTable.USER_MODE);
				comboBox.addItem(NWTable.DISK);
				comboBox.addItem(NWTable.COM);
			} else {
				// Other servers offer both LAN modes, DISK and COM, plus BMC and MDC_ONLY outside
				// standard mode.
				comboBox.addItem(NWTable.KERNEL_MODE);
				comboBox.addItem(NWTable.USER_MODE);

				if (!clpHead.isStandard())
					comboBox.addItem(NWTable.BMC);
				comboBox.addItem(NWTable.DISK);
				comboBox.addItem(NWTable.COM);

				if (!clpHead.isStandard())
					comboBox.addItem(NWTable.MDC_ONLY);
			}
			break;
		case PUBLIC_PROPERTY:
			break;
		}
	}

	/**
	 * Appends a heartbeat row at the end with priority hbCount + 1, the default type, no mdc and a
	 * blank NetInfo cell for each server.
	 */
	private void addHeartbeat() {
		int selectRow = nwTable.getSelectedRow();

		hbCount++;
		TableRowData rowData = new TableRowData();
		rowData.setPriority(hbCount);
		rowData.setHbType(getDefaulNWType());
		rowData.setMdcNo(TableRowData.MDC_NOT_USE);
		for (String server : clpHead.getCfgCluster().getDataCenter().getAllServers()) {
			rowData.setServerInfo(server, rowData.new InfoObject(new NetInfo()));
		}

		((NWTableModel) nwTable.getModel()).addRow(rowData);

		// The first row is selected only when nothing was selected before.
		if (selectRow < 0)
			nwTable.setRowSelectionInterval(0, 0);

	}

	/**
	 * Appends a PUBLIC row numbered from pubCount, with blank cells for every server.
	 */
	private void addPublic() {
		int selectRow = nwTable.getSelectedRow();

		pubCount++;
		TableRowData rowData = new TableRowData();
		rowData.setPriority(pubCount);
		rowData.setHbType(NWTable.PUBLIC);
		rowData.setMdcNo(TableRowData.MDC_NOT_USE);
		for (String server : clpHead.getCfgCluster().getDataCenter().getAllServers()) {
			rowData.setServerInfo(server, rowData.new InfoObject(new NetInfo()));
		}

		((NWTableModel) nwTable.getModel()).addRow(rowData);

		if (selectRow < 0)
			nwTable.setRowSelectionInterval(0, 0);
	}

	private void addEditableMdc(JComboBox comboBox, JTable table, int row, int column) {
		// A copy is used so that the row's own number can be listed as selectable without being
		// marked free in the shared map.
		Map<Integer, Boolean> currUsableMap = (LinkedHashMap) mdcUsableMap.clone();
		Integer currMdcNo = (Integer) table.getValueAt(row, column);
		currUsableMap.put(currMdcNo, true);

		// Free numbers are listed in map order, with MDC_NOT_USE first.
		for (int mdcNo : currUsableMap.keySet()) {
			if (!currUsableMap.get(mdcNo))
				continue;
			if (mdcNo == TableRowData.MDC_NOT_USE)
				comboBox.addItem(mdcNo);
			else
				comboBox.addItem(mdcNo);
		}
	}

	/**
	 * Handles a new choice in the HEARTBEAT combo: it sets the row's type directly and moves
	 * priority, mdc and cell bookkeeping to match. Afterwards every row from the selected one down
	 * is repainted, because renumbering can touch all of them.
	 */
	private void nwTypeChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			int selectRow = nwTable.getSelectedRow();

			if (selectRow < 0)
				return;

			TableRowData rowData = (TableRowData) ((DefaultTableModel) nwTable
					.getModel()).getDataVector().get(selectRow);
			String oldType = rowData.getHbType();
			String newType = e.getItem().toString();

			// A switch to DISK first releases the row's mdc. If that mdc is still in use by a
			// resource, the edit is cancelled and the old type stays.
			if (newType.equals(NWTable.DISK)) {
				if (!clearMdc(rowData)) {
					nwTable.getCellEditor().cancelCellEditing();
					return;
				}

				// A row leaving MDC_ONLY takes back its saved priority, and the rows after it
				// shift up by one. For example, old priority 2 makes the next rows 3, 4, and so
				// on.
				if (oldType.equals(NWTable.MDC_ONLY)) {
					rowData.setPriority(rowData.getOldPriority());

					refreshPriority(nwTable, selectRow + 1, rowData
							.getOldPriority() + 1);
					hbCount++;
				}
				// The type is set before clearServerInfo, so the blank cells match the new type
				// and the old type's used values are released.
				rowData.setHbType(e.getItem().toString());

				rowData.clearServerInfo(oldType);

				// The disk property button applies only to DISK rows.
				propBtn.setEnabled(true);
			} else if (newType.equals(NWTable.COM) || newType.equals(NWTable.BMC)) {
				// COM and BMC follow the same steps as DISK, but leave the property button off.
				if (!clearMdc(rowData)) {
					nwTable.getCellEditor().cancelCellEditing();
					return;
				}

				if (oldType.equals(NWTable.MDC_ONLY)) {
					rowData.setPriority(rowData.getOldPriority());

					refreshPriority(nwTable, selectRow + 1, rowData
							.getOldPriority() + 1);
					hbCount++;
				}
				rowData.setHbType(e.getItem().toString());

				rowData.clearServerInfo(oldType);

				propBtn.setEnabled(false);
			} else if (newType.equals(NWTable.USER_MODE) || newType.equals(NWTable.KERNEL_MODE)) {
				// Moving between the two LAN modes keeps the addresses. Coming from DISK, COM or
				// BMC, the cells are replaced with blank NetInfo values.
				rowData.setHbType(e.getItem().toString());

				if (oldType.equals(NWTable.DISK) || oldType.equals(NWTable.COM) || oldType.equals(NWTable.BMC)) {
					rowData.clearServerInfo(oldType);
				} else if (oldType.equals(NWTable.MDC_ONLY)) {
					// Leaving MDC_ONLY restores the priority as in the DISK case.
					rowData.setPriority(rowData.getOldPriority());

					refreshPriority(nwTable, selectRow + 1, rowData.getOldPriority() + 1);
					hbCount++;
				}
				propBtn.setEnabled(false);
			} else if (newType.equals(NWTable.MDC_ONLY)) {
				// A switch to MDC_ONLY keeps LAN addresses and assigns a free mdc only if the row
				// had none. From other types the cells are cleared and a free number is always
				// taken, which is MDC_NOT_USE when none is left.
				rowData.setHbType(e.getItem().toString());

				if (oldType.equals(NWTable.USER_MODE) || oldType.equals(NWTable.KERNEL_MODE)) {
					// mdcが割り当てない場合、未使用のmdcNoを自動的に割り当て
					if (rowData.getMdcNo() == TableRowData.MDC_NOT_USE) {
						int unusedMdc = getOneUnusedMdc();
						rowData.setMdcNo(unusedMdc);
						setMdcUsed(unusedMdc, false);
					}
				} else {
					rowData.clearServerInfo(oldType);
					int unusedMdc = getOneUnusedMdc();
					rowData.setMdcNo(unusedMdc);
					setMdcUsed(unusedMdc, false);
				}

				propBtn.setEnabled(false);

				// The row gives up its priority and the following rows close the gap. For example,
				// with 1, 2, 3 and the middle row switched, the last row becomes 2.
				rowData.setPriority(TableRowData.NO_PRIORITY);
				refreshPriority(nwTable, selectRow + 1, rowData.getOldPriority());
				// One fewer row holds a priority.
				hbCount--;
			}

			((NWTableModel) nwTable.getModel()).fireTableRowsUpdated(selectRow, nwTable.getRowCount());
		}
	}

	/**
	 * Handles a new choice in the MDC combo. The number stored in the row is treated as the one
	 * being replaced.
	 */
	private void mdcChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			int selRow = nwTable.getSelectedRow();
			// Assumes a row is selected while the MDC editor is open.
			TableRowData rowData = (TableRowData) ((NWTableModel) nwTable.getModel()).getDataVector().get(selRow);
			// If the current number is still used by an md or hd resource, the edit is cancelled
			// so the row keeps it.
			if (mdcInUse("md", rowData.getMdcNo())) {
				canApplyBefore = false;
				WinMsgBox.showDialog(clpHead, this, new String[] { String.valueOf(rowData.getMdcNo()) },
						3033);
				canApplyBefore = true;
				nwTable.getCellEditor().cancelCellEditing();
			} else if (mdcInUse("hd", rowData.getMdcNo())) {
				canApplyBefore = false;
				WinMsgBox.showDialog(clpHead, this, new String[] { String.valueOf(rowData.getMdcNo()) },
						3036);
				canApplyBefore = true;
				nwTable.getCellEditor().cancelCellEditing();
			} else {
				// Otherwise the old number is freed and the chosen one is marked taken.
				setMdcUsed(rowData.getMdcNo(), true);
				setMdcUsed((Integer) e.getItem(), false);
			}
		}
	}

	/**
	 * 設定を保存
	 */
	private void saveData() {
		// Rewrites this panel's part of the configuration from the table, in row order.
		String[] types = null;
		switch (panelType) {
		case CLUSTER_WIZARD:
		case SERVER_WIZARD:
		case HEARTBEAT_PROPERTY:
			// Heartbeat panels drop the whole heartbeat subtree and then the device types the
			// platform uses. The public panel drops only public devices.
			clpHead.getCfgCluster().removeProperty("heartbeat");
			if (clpHead.isWindowsServer())
				types = new String[] { "lan", "bmc", "mdc" };
			else if (clpHead.isSolaris())
				types = new String[] { "lan", "disk", "com", "mdc" };
			else
				types = new String[] { "lan", "bmc", "disk", "com", "mdc" };

			break;

		case PUBLIC_PROPERTY:
			types = new String[] { "public" };
			break;
		}

		clpHead.getCfgCluster().removeEnumDevice(types, clpHead);

		// Device ids are derived per type. LAN rows count 0, 1, 2 in LAN-row order; BMC uses 600+,
		// DISK 300+, COM 200+ and PUBLIC 100+; mdc uses n + 399.
		List<TableRowData> rows = ((NWTableModel) nwTable.getModel()).getDataVector();
		int lanCount = 0;
		int diskCount = 0;
		int comCount = 0;
		int deviceId = -1;
		int lanHBCount = 0;
		int lanKHBCount = 0;
		int bmcHBCount = 0;
		int publicCount = 0;
		String hbType;
		for (TableRowData row : rows) {
			hbType = row.getHbType();
			// The standard cluster wizard skips rows whose cells are all blank, so they get no
			// device id.
			if (panelType == CLUSTER_WIZARD && clpHead.isStandard()) {
				boolean allInfoEmpty = true;
				for (String server : clpHead.getCfgCluster().getDataCenter()
						.getAllServers()) {
					if (!row.getServerInfo(server).getInfo().toString().equals("")) {
						allInfoEmpty = false;
						break;
					}
				}
				if (allInfoEmpty)
					continue;
			}

			// For example, rows [KERNEL, USER, DISK] write lan device 0 with lankhb1, lan device 1
			// with lanhb1, and disk device 300 with diskhb1.
			if (hbType.equals(NWTable.KERNEL_MODE)) {
				deviceId = lanCount;
				writeDevice("lan", deviceId, row);
				lanCount++;
				lanKHBCount++;
				// The heartbeat name takes the per-type ordinal, not the table priority.
				writeHeartbeat("lankhb", lanKHBCount, deviceId);

				// write mdc
				if (row.getMdcNo() != TableRowData.MDC_NOT_USE) {
					// A LAN row with an mdc also writes an mdc device carrying the same per-server
					// values. readData folds that back into the row through mergeMdc.
					deviceId = row.getMdcNo() + 400 - 1;
					writeDevice("mdc", deviceId, row);
				}
			} else if (hbType.equals(NWTable.USER_MODE)) {
				deviceId = lanCount;
				writeDevice("lan", deviceId, row);
				lanCount++;
				lanHBCount++;
				writeHeartbeat("lanhb", lanHBCount, deviceId);

				// write mdc
				if (row.getMdcNo() != TableRowData.MDC_NOT_USE) {
					deviceId = row.getMdcNo() + 400 - 1;
					writeDevice("mdc", deviceId, row);
				}
			} else if (hbType.equals(NWTable.BMC)) {
				// First BMC row gets device 600, the second 601.
				deviceId = bmcHBCount + 600;
				writeDevice("bmc", deviceId, row);
				bmcHBCount++;
				writeHeartbeat("bmchb", bmcHBCount, deviceId);
			} else if (hbType.equals(NWTable.DISK)) {
				// First DISK row gets device 300.
				deviceId = diskCount + 300;
				writeDevice("disk", deviceId, row);
				diskCount++;
				writeHeartbeat("diskhb", diskCount, deviceId);
			} else if (hbType.equals(NWTable.COM)) {
				// First COM row gets device 200.
				deviceId = comCount + 200;
				writeDevice("com", deviceId, row);
				comCount++;
				writeHeartbeat("comhb", comCount, deviceId);
			} else if (hbType.equals(NWTable.MDC_ONLY)) {
				// write mdc
				if (row.getMdcNo() != TableRowData.MDC_NOT_USE) {
					deviceId = row.getMdcNo() + 400 - 1;
					writeDevice("mdc", deviceId, row);
				}
			} else if (hbType.equals(NWTable.PUBLIC)) {
				// First PUBLIC row gets device 100.
				deviceId = publicCount + 100;
				writeDevice("public", deviceId, row);
				publicCount++;
			}
		}
	}

	/**
	 * Rebuilds the rows from configuration and appends them to the model in one insert.
	 */
	private void readData() {
		List<Integer> devUsedList = new ArrayList<Integer>();

		mdcCount = 0;

		// Must run before the heartbeat loop, because heartbeats refer to these rows by device id.
		Map<Integer, TableRowData> deviceList = readDevice();

		List<TableRowData> data = new ArrayList<TableRowData>();

		TableRowData rowData = null;

		// Heartbeat panels order their rows by heartbeat. hbToDevMap is read by keys 0 .. size -
		// 1, and priorities are renumbered from 1.
		if (panelType == SERVER_WIZARD || panelType == HEARTBEAT_PROPERTY) {
			Map<Integer, NWObject> hbToDevMap = readHB();
			hbCount = 0;
			int devId;
			for (int i = 0; i < hbToDevMap.size(); i++) {
				devId = 0;
				// A device used by a second heartbeat is cloned, so each row owns its own cell
				// objects.
				devId = hbToDevMap.get(i).getDevId();
				rowData = deviceList.get(devId);
				if (devUsedList.contains(devId))
					rowData = rowData.clone();

				// lanhb marks a LAN device as USER_MODE and lankhb as KERNEL_MODE.
				if (hbToDevMap.get(i).getType().equals("lanhb")) {
					rowData.setHbType(NWTable.USER_MODE);
				} else if (hbToDevMap.get(i).getType().equals(
						"lankhb")) {
					rowData.setHbType(NWTable.KERNEL_MODE);
				}

				hbCount++;
				rowData.setPriority(hbCount);

				data.add(rowData);
				devUsedList.add(devId);
			}
		}

		// Devices not tied to a heartbeat are handled next, in device-id order of first
		// appearance.
		for (Integer devId : deviceList.keySet()) {
			if (!devUsedList.contains(devId)) {
				// An mdc-only device is first merged into a LAN row with identical cells and no
				// mdc.
				if (deviceList.get(devId).getHbType().equals(NWTable.MDC_ONLY)) {
					if (panelType == SERVER_WIZARD || panelType == HEARTBEAT_PROPERTY) {
						boolean succeed = mergeMdc(data, deviceList.get(devId));

						if (!succeed) {
							TableRowData row = deviceList.get(devId);
							// An mdc device that cannot be merged becomes a priority-less row,
							// whose saved priority is the next free slot.
							row.setOldPriority(hbCount + 1);
							row.setPriority(TableRowData.NO_PRIORITY);
							data.add(row);
							devUsedList.add(devId);
						}
					}
				} else {
					// PUBLIC devices appear only on the public panel and are numbered from
					// pubCount. Other unmatched device types are not shown.
					if (deviceList.get(devId).getHbType().equals(NWTable.PUBLIC) && panelType == PUBLIC_PROPERTY) {
						TableRowData row = deviceList.get(devId);
						pubCount++;
						row.setPriority(pubCount);
						data.add(deviceList.get(devId));
						devUsedList.add(devId);
					}
				}
			}
		}

		((NWTableModel) nwTable.getModel()).addRow(data);
	}

	/**
	 * The first row with no mdc and cells equal to the mdc row's cells takes the mdc number.
	 */
	private boolean mergeMdc(List<TableRowData> data, TableRowData row) {
		for (TableRowData rowData : data) {
			if (rowData.getMdcNo() == TableRowData.MDC_NOT_USE && rowData.sameSvrInfo(row)) {
				rowData.setMdcNo(row.getMdcNo());
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects device entries from every server's configuration into rows keyed by device id. The
	 * same id on several servers becomes one row with one cell per server. LinkedHashMap keeps the
	 * order of first appearance.
	 */
	private Map<Integer, TableRowData> readDevice() {
		Map<Integer, TableRowData> deviceList = new LinkedHashMap<Integer, TableRowData>();

		CalnotiaCfgClus clusCfg = clpHead.getCfgCluster();

		ArrayList svrEnum = clusCfg.openEnum("server");
		CalnotiaCfgSvr svrCfg = null;
		String svrName = null;
		ArrayList svrDevEnum = null;

		int devId;
		String devType;
		String devInfo;
		String extInfo;

		TableRowData rowData = null;

		if (svrEnum.size() > 0) {
			for (int i = 0; i < svrEnum.size(); i++) {
				svrName = clusCfg.getEnumAttribute(svrEnum, i, "name");
				svrCfg = new CalnotiaCfgSvr(clusCfg, svrName);

				// Ids must be numeric text, or parseInt throws.
				svrDevEnum = svrCfg.openEnum("device");
				for (int j = 0; j < svrDevEnum.size(); j++) {
					devId = Integer.parseInt(clusCfg.getEnumAttribute(svrDevEnum, j,
							"id"));
					devType = clusCfg.getEnumProperty(svrDevEnum, j, "type");
					devInfo = clusCfg.getEnumProperty(svrDevEnum, j, "info");
					extInfo = clusCfg.getEnumProperty(svrDevEnum, j, "extend");

					// Types this panel does not edit are skipped, as needRead decides.
					if (!needRead(devType)) {
						continue;
					}

					rowData = deviceList.get(devId);
					if (rowData == null)
						rowData = new TableRowData();

					if (devType.equals("lan")) {
						// LAN devices default to USER_MODE here, and readData switches them to
						// KERNEL_MODE when a lankhb heartbeat refers to them.
						rowData.setHbType(NWTable.USER_MODE);
						ServerObject svrObj = clpHead.getCfgCluster().getDataCenter()
								.getServerObject(svrName);
						// Stored addresses are resolved to the server's NetInfo objects, so a cell
						// compares equal to the combo items.
						NetInfo svrNetInfo = svrObj.getSvrNetInfo().getNetInfoByIP(devInfo);
						TableRowData.InfoObject svrInfo = rowData.new InfoObject(
								svrNetInfo);
						svrInfo.setInfo(svrNetInfo);
						rowData.setServerInfo(svrName, svrInfo);
						deviceList.put(devId, rowData);
					} else if (devType.equals("bmc")) {
						rowData.setHbType(NWTable.BMC);
						rowData.setServerInfo(svrName, rowData.new InfoObject(
								devInfo, extInfo));
						deviceList.put(devId, rowData);

						// BMC, DISK and COM values are passed to that server's editor through
						// addUsedItem.
						MutexComboBoxCellEditor bmcEditor = bmcEditorList.get(svrName);
						if (bmcEditor == null) {
							bmcEditor = getBmcMutexEditor();
							bmcEditorList.put(svrName, bmcEditor);
						}
						bmcEditor.addUsedItem(devInfo);
					} else if (devType.equals("disk")) {
						// Disk entries keep the "extend" property as the cell's extra value, which
						// writeDevice writes back.
						rowData.setHbType(NWTable.DISK);
						rowData.setServerInfo(svrName, rowData.new InfoObject(
								devInfo, extInfo));
						deviceList.put(devId, rowData);

						MutexComboBoxCellEditor diskEditor = diskEditorList.get(svrName);
						if (diskEditor == null) {
							diskEditor = getDiskMutexEditor();
							diskEditorList.put(svrName, diskEditor);
						}
						diskEditor.addUsedItem(devInfo);
					} else if (devType.equals("com")) {
						// COM cells carry no extra value.
						rowData.setHbType(NWTable.COM);
						rowData.setServerInfo(svrName, rowData.new InfoObject(
								devInfo));
						deviceList.put(devId, rowData);

						MutexComboBoxCellEditor comEditor = comEditorList
								.get(svrName);
						if (comEditor == null) {
							comEditor = getComMutexEditor();
							comEditorList.put(svrName, comEditor);
						}
						comEditor.addUsedItem(devInfo);
					} else if (devType.equals("mdc")) {
						rowData.setHbType(NWTable.MDC_ONLY);
						// Device 400 becomes mdc 1, the inverse of saveData's mapping, and the
						// number is marked taken.
						int mdcNo = devId - 400 + 1;
						rowData.setMdcNo(mdcNo);
						setMdcUsed(mdcNo, false);

						ServerObject svrObj = clpHead.getCfgCluster().getDataCenter()
								.getServerObject(svrName);
						NetInfo svrNetInfo = svrObj.getSvrNetInfo().getNetInfoByIP(devInfo);
						TableRowData.InfoObject svrInfo = rowData.new InfoObject(
								svrNetInfo);
						svrInfo.setInfo(svrNetInfo);
						rowData.setServerInfo(svrName, svrInfo);
						deviceList.put(devId, rowData);
					} else if (devType.equals("public")) {
						// PUBLIC rows resolve addresses like LAN rows.
						rowData.setHbType(NWTable.PUBLIC);

						ServerObject svrObj = clpHead.getCfgCluster().getDataCenter()
								.getServerObject(svrName);
						NetInfo svrNetInfo = svrObj.getSvrNetInfo().getNetInfoByIP(devInfo);
						TableRowData.InfoObject svrInfo = rowData.new InfoObject(
								svrNetInfo);
						svrInfo.setInfo(svrNetInfo);
						rowData.setServerInfo(svrName, svrInfo);
						deviceList.put(devId, rowData);
					}
				}
			}
		}
		return deviceList;
	}

	/**
	 * Decides which device types readDevice loads for this panel kind.
	 */
	private boolean needRead(String devType) {
		boolean ret = false;
		switch (panelType) {
		// The cluster wizard loads nothing.
		case CLUSTER_WIZARD:
			ret = false;
			break;
		case SERVER_WIZARD:
		case HEARTBEAT_PROPERTY:
			if (devType.equals("lan") || devType.equals("disk")
					|| devType.equals("com") || devType.equals("mdc") || devType.equals("bmc")) {
				ret = true;
			}
			break;
		case PUBLIC_PROPERTY:
			if (devType.equals("public")) {
				ret = true;
			}
			break;
		}
		return ret;
	}

	/**
	 * Lists every heartbeat under each type named in heartbeat/types, keyed by its priority
	 * property.
	 */
	private Map<Integer, NWObject> readHB() {
		Map<Integer, NWObject> hbToDevMap = new LinkedHashMap<Integer, NWObject>();

		CalnotiaCfgClus clusCfg = clpHead.getCfgCluster();

		ArrayList hbTypes = clusCfg.openEnum("heartbeat/types");
		ArrayList hbEnum;
		for (int i = 0; i < hbTypes.size(); i++) {
			String hbType = clusCfg.getEnumAttribute(hbTypes, i, "name");
			hbEnum = clusCfg.openEnum("heartbeat/" + hbType);

			for (int j = 0; j < hbEnum.size(); j++) {
				int devId = Integer.parseInt(clusCfg.getEnumProperty(hbEnum, j,
						"device"));
				int priority = Integer.parseInt(clusCfg.getEnumProperty(hbEnum, j,
						"priority"));
				NWObject hbObj = new NWObject(hbType, priority, devId);
				// A later heartbeat with the same priority replaces the earlier one.
				hbToDevMap.put(priority, hbObj);
			}
		}

		return hbToDevMap;
	}

	/**
	 * Creates the heartbeat entry named type plus ordinal, such as lanhb2, and points it at the
	 * device id.
	 */
	private void writeHeartbeat(String type, int priority, int deviceId) {
		CalnotiaCfgHB hbCfg = null;

		clpHead.getCfgCluster().createHeartbeat(type + priority, type);
		hbCfg = new CalnotiaCfgHB(clpHead.getCfgCluster(), type + priority, type);

		hbCfg.setProperty("device", String.valueOf(deviceId));

	}

	/**
	 * Writes the device entry with the same id under every server, with the type and each cell's
	 * text.
	 */
	private void writeDevice(String type, int devId, TableRowData rowData) {
		CalnotiaCfgSvr svrCfg = null;
		TableRowData.InfoObject svrInfo = null;
		String attribPath;
		for (String server : clpHead.getCfgCluster().getDataCenter().getAllServers()) {
			svrCfg = svrCfgMap.get(server);
			if (svrCfg == null) {
				svrCfg = new CalnotiaCfgSvr(clpHead.getCfgCluster(), server);
				svrCfgMap.put(server, svrCfg);
			}

			// The id attribute is set first so that the attribute path built next addresses this
			// entry.
			svrCfg.setAttribute("device", "id", String.valueOf(devId));

			attribPath = CalnotiaXML.makeAttribPath("device", "id", String.valueOf(devId)) + "/";

			svrCfg.setProperty(attribPath + "type", type);
			svrInfo = rowData.getServerInfo(server);
			svrCfg.setProperty(attribPath + "info", svrInfo.getInfo()
					.toString());

			// Solaris 以外の場合のみ DISK の拡張情報を書き込む
			if (type.equals("disk") && !clpHead.isSolaris()) {
				// Only disk entries outside Solaris carry the extend value.
				svrCfg.setProperty(attribPath + "extend",
						svrInfo.getExtInfo().toString());
			}
		}
	}

	/**
	 * Runs the panel-specific check. Nothing passes while a message dialog is open.
	 */
	private boolean checkData() {
		if (!canApplyBefore)
			return false;

		boolean ret = true;
		switch (panelType) {
		case CLUSTER_WIZARD:
		case SERVER_WIZARD:
		case HEARTBEAT_PROPERTY:
			ret = checkNWData();
			break;
		case PUBLIC_PROPERTY:
			ret = checkHBAndDevNum();
			break;
		}
		return ret;
	}

	/**
	 * A heartbeat table needs at least one LAN-mode row, else message 33. Then every server needs
	 * a LAN address (3032), the counts must fit, and the COM rows must pass.
	 */
	private boolean checkNWData() {
		if (nwTable.getRowCount() > 0 && existHB()) {
			if (!existLanIP()) {
				canApplyBefore = false;
				WinMsgBox.showDialog(clpHead, this, 3032);
				canApplyBefore = true;
				return false;
			}
			if (!checkHBAndDevNum())
				return false;

			if (!checkComSetting())
				return false;
		} else {
			canApplyBefore = false;
			WinMsgBox.showDialog(clpHead, this, 33);
			canApplyBefore = true;
			return false;
		}
		return true;
	}

	/**
	 * A COM row filled in on three or more servers is rejected. A row filled in on exactly one
	 * server asks for confirmation, and the check passes only when the dialog returns 0. Rows with
	 * two or zero filled servers pass silently.
	 */
	private boolean checkComSetting() {
		TableRowData rowData = null;
		String hbType = null;
		Vector<TableRowData> data = ((NWTableModel) nwTable.getModel()).getDataVector();
		boolean exsitSingleSvr = false;
		int comSvrCount = 0;

		for (int i = 0; i < nwTable.getRowCount(); i++) {
			comSvrCount = 0;
			rowData = data.get(i);

			hbType = rowData.getHbType();

			if (hbType.equals(NWTable.COM)) {
				for (String server : clpHead.getCfgCluster().getDataCenter().getAllServers()) {
					TableRowData.InfoObject svrInfo = rowData.getServerInfo(server);
					if (!svrInfo.getInfo().toString().trim().equals(""))
						comSvrCount++;
				}

				// The message differs between Windows and other servers.
				if (comSvrCount >= 3) {
					canApplyBefore = false;
					if (this.clpHead.isWindowsServer()) {
						WinMsgBox.showDialog(clpHead, this, 3041);
					} else {
						WinMsgBox.showDialog(clpHead, this, 3051);
					}
					canApplyBefore = true;
					return false;
				}

				// Confirmation is asked once, after all rows are checked.
				if (comSvrCount == 1)
					exsitSingleSvr = true;
			}
		}

		if (exsitSingleSvr) {
			int ret = -1;
			
			canApplyBefore = false;
			
			if (this.clpHead.isWindowsServer()) {
				ret = WinMsgBox.showDialog(clpHead, this, 3040);
			} else {
				ret = WinMsgBox.showDialog(clpHead, this, 3050);
			}
			
			canApplyBefore = true;

			if (ret == 0) {
				return true;
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * Counts rows per type and checks them against limits. The first failing limit shows its
	 * message and returns false. MDC_ONLY rows count toward nothing.
	 */
	private boolean checkHBAndDevNum() {

		int hbNum = 0;
		int lanNum = 0;
		int diskNum = 0;
		int comNum = 0;
		int bmcNum = 0;
		int pubNum = 0;

		TableRowData rowData = null;
		String hbType = null;
		Vector<TableRowData> data = ((NWTableModel) nwTable.getModel()).getDataVector();

		for (int i = 0; i < nwTable.getRowCount(); i++) {
			rowData = data.get(i);

			hbType = rowData.getHbType();

			if (hbType.equals(NWTable.USER_MODE)) {
				hbNum++;
				lanNum++;
			} else if (hbType.equals(NWTable.KERNEL_MODE)) {
				hbNum++;
				lanNum++;
			} else if (hbType.equals(NWTable.DISK)) {
				hbNum++;
				diskNum++;
			} else if (hbType.equals(NWTable.COM)) {
				hbNum++;
				comNum++;
			} else if (hbType.equals(NWTable.BMC)) {
				hbNum++;
				bmcNum++;
			} else if (hbType.equals(NWTable.PUBLIC)) {
				pubNum++;
			}
		}

		// The heartbeat limit comes from "all/num/hbr", and missing or non-numeric text makes
		// parseInt throw.
		int polHBNum = Integer.parseInt(clpHead.getCfgCluster().getProperty("all/num/hbr"));

		// The heartbeat total covers both LAN modes, DISK, COM and BMC.
		if (hbNum > polHBNum) {
			canApplyBefore = false;
			WinMsgBox.showDialog(clpHead, this, 3028);
			canApplyBefore = true;
			return false;
		} else if (lanNum > 100) {
			canApplyBefore = false;
			WinMsgBox.showDialog(clpHead, this, 3035);
			canApplyBefore = true;
			return false;
		} else if (diskNum > 100) {
			canApplyBefore = false;
			WinMsgBox.showDialog(clpHead, this, 3055);
			canApplyBefore = true;
			return false;
		} else if (comNum > 100) {
			canApplyBefore = false;
			WinMsgBox.showDialog(clpHead, this, 3054);
			canApplyBefore = true;
			return false;
		} else if (bmcNum > 100) {
			canApplyBefore = false;
			WinMsgBox.showDialog(clpHead, this, 3058);
			canApplyBefore = true;
			return false;
		} else if (bmcNum > maxBmcNumber) {
			canApplyBefore = false;
			WinMsgBox.showDialog(clpHead, this, 3058);
			canApplyBefore = true;
			return false;
		} else if (pubNum > 100) {
			canApplyBefore = false;
			WinMsgBox.showDialog(clpHead, this, 3029);
			canApplyBefore = true;
			return false;
		}
		return true;
	}

	/**
	 * Every server must have a non-empty address in at least one LAN-mode row. The per-row flags
	 * come from setServerInfo, and an empty server list passes.
	 */
	private boolean existLanIP() {
		TableRowData rowData = null;
		boolean existLan = false;
		for (String server : clpHead.getCfgCluster().getDataCenter().getAllServers()) {
			existLan = false;
			for (int i = 0; i < nwTable.getRowCount(); i++) {
				rowData = (TableRowData) ((NWTableModel) nwTable.getModel())
						.getDataVector().get(i);
				if (rowData.existLanIP(server)) {
					existLan = true;
					break;
				}
			}
			if (!existLan)
				return false;
		}
		return true;
	}

	/**
	 * Indices come out in ascending order, which removeUselessRows depends on.
	 */
	private List<Integer> getUselessRows() {
		List<Integer> list = new ArrayList<Integer>();
		TableRowData rowData = null;
		for (int i = 0; i < nwTable.getRowCount(); i++) {
			rowData = (TableRowData) ((NWTableModel) nwTable.getModel())
					.getDataVector().get(i);
			if (rowData.useless())
				list.add(Integer.valueOf(i));
		}
		return list;
	}

	/**
	 * Removes from the last index back, so earlier indices stay valid. It stops at the first row
	 * whose mdc is used by an md or hd resource; rows already removed stay removed.
	 */
	private boolean removeUselessRows(List<Integer> rows) {
		TableRowData rowData = null;
		int mdcNo;
		NWTableModel model = (NWTableModel) nwTable.getModel();

		Vector<TableRowData> data = model.getDataVector();
		int row;
		for (int i = rows.size() - 1; i >= 0; i--) {
			row = rows.get(i);
			rowData = data.get(row);
			mdcNo = rowData.getMdcNo();

			// The mdc check runs before removeTableRow, so a refused row is never partly cleared.
			if (mdcInUse("md", mdcNo)) {
				String[] replace = { "mdc" + mdcNo };
				canApplyBefore = false;
				WinMsgBox.showDialog(clpHead, this, replace,
						3034);
				canApplyBefore = true;
				return false;
			} else if (mdcInUse("hd", mdcNo)) {
				String[] replace = { "mdc" + mdcNo };
				canApplyBefore = false;
				WinMsgBox.showDialog(clpHead, this, replace,
						3037);
				canApplyBefore = true;
				return false;
			}
			removeTableRow(row);
		}

		return true;
	}

	/**
	 * True as soon as one row is in either LAN mode.
	 */
	private boolean existHB() {
		Vector<TableRowData> data = ((NWTableModel) nwTable.getModel()).getDataVector();

		for (TableRowData row : data) {
			if (row.getHbType().equals(NWTable.KERNEL_MODE)
					|| row.getHbType().equals(NWTable.USER_MODE))
				return true;
		}
		return false;
	}

	/**
	 * Widths by column name: priority 50, heartbeat 120, mdc 100 and servers 160, while a column
	 * named PUBLIC keeps its default. Must be reapplied after each structure change.
	 */
	private void setTableWith() {
		String colName = null;

		for (int i = 0; i < nwTable.getColumnCount(); i++) {
			colName = nwTable.getColumnName(i);

			if (colName.equals(NWTable.PRIORITY_COLUMN)) {
				nwTable.getColumnModel().getColumn(i).setPreferredWidth(50);
			} else if (colName.equals(NWTable.HEARTBEAT_COLUMN)) {
				nwTable.getColumnModel().getColumn(i).setPreferredWidth(120);
			} else if (colName.equals(NWTable.MDC_COLUMN)) {
				nwTable.getColumnModel().getColumn(i).setPreferredWidth(100);
			} else if (colName.equals(NWTable.PUBLIC_COLUMN)) {
			} else {
				nwTable.getColumnModel().getColumn(i).setPreferredWidth(160);
			}
		}
	}

	/**
	 * Frees the row's mdc unless a resource of type md or hd uses it. In that case a message names
	 * it as "mdc" plus the number, and false is returned. A row without an mdc succeeds at once.
	 */
	private boolean clearMdc(TableRowData rowData) {
		int mdcNo = rowData.getMdcNo();
		if (mdcNo != TableRowData.MDC_NOT_USE) {
			if (mdcInUse("md", mdcNo)) {
				String[] replace = { "mdc" + mdcNo };
				canApplyBefore = false;
				WinMsgBox.showDialog(clpHead, this, replace,
						3033);
				canApplyBefore = true;
				return false;
			} else if (mdcInUse("hd", mdcNo)) {
				String[] replace = { "mdc" + mdcNo };
				canApplyBefore = false;
				WinMsgBox.showDialog(clpHead, this, replace,
						3036);
				canApplyBefore = true;
				return false;
			} else {
				// The row drops the number before it is marked free in the shared map.
				rowData.setMdcNo(TableRowData.MDC_NOT_USE);
				setMdcUsed(mdcNo, true);
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * @see calnotia.CalnotiaPlugIF#preDispose()
	 */
	public void preDispose() {
		// Same unregistration as closeCB, for disposal without closing.
		if (clpHead != null)
			clpHead.getCfgCluster().getDataCenter().removeServerChangeListener(this);
	}

	/**
	 * Locks the table and row buttons for the isSSS case.
	 */
	private void setAllDisable() {
		nwTable.setEnabled(false);
		upBtn.setEnabled(false);
		downBtn.setEnabled(false);
		addBtn.setEnabled(false);
		removeBtn.setEnabled(false);
		propBtn.setEnabled(false);
	}

	/**
	 * One heartbeat entry read from configuration: type name, priority and device id.
	 */
	class NWObject {
		private String type;

		private int priority;

		private int devId;

		/**
		 * コンストラクタ
		 */
		public NWObject() {

		}

		/**
		 * コンストラクタ
		 *
		 * @param type
		 *            ハートビート種別
		 * @param pri
		 *            優先度
		 * @param id
		 *            デバイスID
		 */
		public NWObject(String type, int pri, int id) {
			this.type = type;
			this.priority = pri;
			this.devId = id;
		}

		public String getType() {
			return type;
		}

		/**
		 * @param type
		 *            The type to set.
		 */
		public void setType(String type) {
			this.type = type;
		}

		public int getPriority() {
			return priority;
		}

		/**
		 * @param priority
		 *            The priority to set.
		 */
		public void setPriority(int priority) {
			this.priority = priority;
		}

		public int getDevId() {
			return devId;
		}

		/**
		 * @param devId
		 *            The devId to set.
		 */
		public void setDevId(int devId) {
			this.devId = devId;
		}
	}

	/**
	 * Stores TableRowData objects directly in dataVector instead of row Vectors. getValueAt and
	 * setValueAt therefore map columns by name: PRIORITY, HEARTBEAT and MDC to row fields, and any
	 * other name to that server's cell.
	 */
	class NWTableModel extends DefaultTableModel {

		/**
		 * コンストラクタ
		 */
		public NWTableModel(Vector columnNames, int rowCount) {
			super(columnNames, rowCount);
		}

		/**
		 * コンストラクタ
		 */
		public NWTableModel(Vector<TableRowData> data, Vector columnNames) {
			super(data, columnNames);
		}

		/**
		 * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
		 */
		@Override
		public boolean isCellEditable(int row, int column) {
			// Priority is never edited by hand. MDC is locked on DISK, COM and BMC rows, and the
			// type is locked in the standard Windows cluster wizard.
			boolean isEditable = true;
			String colName = getColumnName(column);

			if (colName.equals(NWTable.PRIORITY_COLUMN)) {
				isEditable = false;
			} else if (colName.equals(NWTable.MDC_COLUMN)) {
				TableRowData rowData = (TableRowData) dataVector.get(row);
				if (rowData.getHbType().equals(NWTable.COM)
						|| rowData.getHbType().equals(NWTable.DISK)
						|| rowData.getHbType().equals(NWTable.BMC)) {
					isEditable = false;
				}
			} else if (colName.equals(NWTable.HEARTBEAT_COLUMN)) {
				if (clpHead.isStandard() && panelType == CLUSTER_WIZARD && clpHead.isWindowsServer())
					isEditable = false;
			}

			return isEditable;
		}

		/**
		 * 行を追加
		 *
		 * @param row
		 *            行データ
		 */
		public void addRow(TableRowData row) {
			// The row object is added as is. fireTableRowsInserted then informs the table and the
			// change listener.
			dataVector.add(row);
			fireTableRowsInserted(dataVector.size() - 1, dataVector.size() - 1);
		}

		/**
		 * 行を追加
		 *
		 * @param rows
		 *            行データのリスト
		 */
		public void addRow(List<TableRowData> rows) {
			// One event covers the whole batch.
			int oldCount = dataVector.size();
			dataVector.addAll(rows);
			fireTableRowsInserted(oldCount, dataVector.size() - 1);
		}

		/**
		 * @see javax.swing.table.DefaultTableModel#getValueAt(int, int)
		 */
		@Override
		public Object getValueAt(int row, int column) {
			Object value = null;
			String colName = getColumnName(column);
			TableRowData rowData = (TableRowData) dataVector.get(row);

			if (colName.equals(NWTable.PRIORITY_COLUMN)) {
				value = rowData.getPriority();
			} else if (colName.equals(NWTable.HEARTBEAT_COLUMN)) {
				value = rowData.getHbType();
			} else if (colName.equals(NWTable.MDC_COLUMN)) {
				value = rowData.getMdcNo();
			} else {
				// Server cells return a NetInfo for LAN-type rows and plain text for the other
				// types.
				value = rowData.getServerInfo(colName).getInfo();
			}

			return value;
		}

		/**
		 * @see javax.swing.table.DefaultTableModel#setValueAt(java.lang.Object,
		 *      int, int)
		 */
		@Override
		public void setValueAt(Object aValue, int row, int column) {
			// Stores an edited value into the row.
			String colName = getColumnName(column);
			TableRowData rowData = (TableRowData) dataVector.get(row);

			if (colName.equals(NWTable.HEARTBEAT_COLUMN)) {
				rowData.setHbType((String) aValue);
			} else if (colName.equals(NWTable.MDC_COLUMN)) {
				rowData.setMdcNo((Integer) aValue);
			} else {
				String svrName = getColumnName(column);
				TableRowData.InfoObject svrInfo = rowData.getServerInfo(svrName);
				// DISK, COM and BMC keep the raw value. LAN-type rows turn typed text into the
				// server's NetInfo with getNetInfoByIP.
				if (rowData.getHbType().equals(NWTable.DISK) || rowData.getHbType().equals(NWTable.COM)
						|| rowData.getHbType().equals(NWTable.BMC)) {
					svrInfo.setInfo(aValue);
				} else {
					NetInfo netInfo = null;
					if (aValue instanceof NetInfo)
						netInfo = (NetInfo) aValue;
					else
						netInfo = clpHead.getCfgCluster().getDataCenter()
								.getServerObject(svrName).getSvrNetInfo().getNetInfoByIP(
										(String) aValue);
					svrInfo.setInfo(netInfo);
				}

				// Setting the cell again makes TableRowData recompute its subnet and LAN-address
				// flag.
				rowData.setServerInfo(svrName, svrInfo);
			}

			((DefaultTableModel) nwTable.getModel()).fireTableRowsUpdated(row,
					row);
		}

		/**
		 * 列を追加
		 *
		 * @param columnName
		 *            追加されたサーバ
		 */
		@Override
		public void addColumn(Object columnName) {
			// Adds a server column after all existing columns and fills each row's new cell.
			ServerObject svrObj = (ServerObject) columnName;
			columnIdentifiers.addElement(svrObj.getName());

			TableRowData rowData = null;
			List<NetInfo> suitableIP;
			for (int i = 0; i < dataVector.size(); i++) {
				rowData = (TableRowData) dataVector.get(i);
				// LAN and MDC_ONLY rows get the new server's first address on the row's subnet, or
				// an empty NetInfo. Other types get a blank cell.
				if (rowData.getHbType().equals(NWTable.USER_MODE) || rowData.getHbType().equals(NWTable.KERNEL_MODE) || rowData.getHbType().equals(NWTable.MDC_ONLY)) {
					suitableIP = svrObj.getNetInfoBySubnet(rowData.getSubnet());
					if (suitableIP.size() > 0)
						rowData.setServerInfo(svrObj.getName(),
								rowData.new InfoObject(suitableIP.get(0)));
					else
						rowData.setServerInfo(svrObj.getName(),
								rowData.new InfoObject(new NetInfo()));
				} else {
					rowData.setServerInfo(svrObj.getName(), rowData.new InfoObject());
				}
			}

			// A structure change makes JTable rebuild its columns, so widths and header renderers
			// must be set again.
			fireTableStructureChanged();

			setTableWith();
			setHeaderRenderer();
		}

		/**
		 * 列を削除
		 *
		 * @param columnName
		 *            削除されたサーバ
		 */
		public void removeColumn(Object columnName) {
			// Drops the server column and each row's cell for it.
			ServerObject svrObj = (ServerObject) columnName;

			columnIdentifiers.removeElement(svrObj.getName());

			TableRowData rowData = null;
			for (int i = 0; i < getRowCount(); i++) {
				rowData = (TableRowData) ((NWTableModel) nwTable.getModel())
						.getDataVector().get(i);
				// removeServerInfo also recomputes the row's subnet.
				rowData.removeServerInfo(svrObj.getName());
			}

			fireTableStructureChanged();

			setTableWith();

			setHeaderRenderer();
		}

		/**
		 * カラムを移動
		 *
		 * @param fromIndex
		 *            移動元
		 * @param toIndex
		 *            移動先
		 */
		public void moveColumn(int fromIndex, int toIndex) {
			// Swaps the identifiers at the two positions, then rebuilds the columns as addColumn
			// does.
			moveElement(columnIdentifiers, fromIndex, toIndex);

			fireTableStructureChanged();

			setTableWith();

			setHeaderRenderer();
		}

		/**
		 * 要素を移動
		 *
		 * @param list
		 *            リスト
		 * @param fromIndex
		 *            移動元
		 * @param toIndex
		 *            移動先
		 */
		private void moveElement(List<Object> list, int fromIndex, int toIndex) {
			// Exchanges the two entries in place.
			Object fromObject = list.get(fromIndex);
			list.set(fromIndex, list.get(toIndex));
			list.set(toIndex, fromObject);
		}
	}

	/**
	 * One table row: its type, priority, mdc number and one InfoObject per server name. Inner to
	 * the panel, so clearServerInfo can reach the per-server editors.
	 */
	public class TableRowData implements Cloneable {
		/**
		 * Priority 0 means the row holds none, as for MDC_ONLY rows, and the renderer shows it as
		 * "-".
		 */
		public static final int NO_PRIORITY = 0;

		/**
		 * mdc number 0 means no mdc is assigned.
		 */
		public static final int MDC_NOT_USE = 0;

		/**
		 * Last non-zero priority, or the slot a priority-less row takes back when it leaves
		 * MDC_ONLY.
		 */
		private int oldPriority = NO_PRIORITY;

		private int curpriority = NO_PRIORITY;

		private String nwType;

		private int mdcNo = MDC_NOT_USE;

		/**
		 * Null until a LAN-type cell holds a NetInfo, then that network address, and ZERO once the
		 * cells disagree.
		 */
		private BigInteger subnet;

		/**
		 * Per server, whether its LAN-type cell has a non-empty address. existLanIP reads it.
		 */
		private Map<String, Boolean> svrExistLanIP = new HashMap<String, Boolean>();

		/**
		 * Cells keyed by server name, kept in insertion order.
		 */
		Map<String, InfoObject> serverInfos;

		/**
		 * コンストラクタ
		 */
		public TableRowData() {
			serverInfos = new LinkedHashMap<String, InfoObject>();
		}

		public int getPriority() {
			return curpriority;
		}

		public int getOldPriority() {
			return oldPriority;
		}

		/**
		 * A non-zero value also updates oldPriority. For example, setPriority(3) then
		 * setPriority(0) leaves current 0 and old 3.
		 */
		public void setPriority(int priority) {
			curpriority = priority;
			if (priority != NO_PRIORITY)
				oldPriority = priority;
		}

		public void setOldPriority(int priority) {
			oldPriority = priority;
		}

		/**
		 * oldPriority moves even without a current priority, which keeps a priority-less row's
		 * slot in step when rows swap.
		 */
		public void increasePriority() {
			if (curpriority != NO_PRIORITY)
				curpriority++;
			oldPriority++;
		}

		/**
		 * Mirror of increasePriority.
		 */
		public void decreasePriority() {
			if (curpriority != NO_PRIORITY)
				curpriority--;
			oldPriority--;
		}

		public String getHbType() {
			return nwType;
		}

		public void setHbType(String hbType) {
			nwType = hbType;
		}

		public int getMdcNo() {
			return mdcNo;
		}

		public void setMdcNo(int mdcNo) {
			this.mdcNo = mdcNo;
		}

		/**
		 * The type must be set before this call. For LAN and MDC_ONLY rows the cell value must be
		 * a NetInfo, or the cast below throws.
		 */
		public void setServerInfo(String name, InfoObject info) {
			serverInfos.put(name, info);

			// The flag is reset first, then set again below for a non-empty LAN-type address.
			svrExistLanIP.put(name, false);

			if (nwType.equals(NWTable.KERNEL_MODE)
					|| nwType.equals(NWTable.USER_MODE) || nwType.equals(NWTable.MDC_ONLY)) {
				// The first NetInfo sets the subnet. A later cell on another network sets ZERO;
				// for example, networks N then M give ZERO.
				if (info.getInfo() instanceof NetInfo && subnet == null) {
					subnet = ((NetInfo) info.getInfo()).getNetworkAddress();
				} else if (info.getInfo() instanceof NetInfo
						&& !((NetInfo) info.getInfo()).getNetworkAddress().equals(
								subnet)) {
					subnet = BigInteger.ZERO;
				}

				if (nwType.equals(NWTable.KERNEL_MODE)
						|| nwType.equals(NWTable.USER_MODE)
						|| nwType.equals(NWTable.MDC_ONLY)) {
					// svrExistLanIP is true only when the address text is non-empty.
					NetInfo netInfo = (NetInfo) info.getInfo();
					if (netInfo.getIpAddress().length() > 0)
						svrExistLanIP.put(name, true);
				}
			}
		}

		/**
		 * Removes a cell. A row whose cells disagreed (ZERO) rechecks the remaining NetInfo cells.
		 * If they now agree, the subnet is their network; if none remain, it becomes null.
		 */
		public InfoObject removeServerInfo(String name) {
			InfoObject info = serverInfos.remove(name);

			BigInteger tempSubnet = null;
			if ((nwType.equals(NWTable.KERNEL_MODE) || nwType.equals(NWTable.USER_MODE)
					|| nwType.equals(NWTable.MDC_ONLY))
					&& subnet.equals(BigInteger.ZERO)) {
				for (InfoObject svrInfo : serverInfos.values()) {
					if (svrInfo.getInfo() instanceof NetInfo && tempSubnet == null) {
						tempSubnet = ((NetInfo) svrInfo.getInfo()).getNetworkAddress();
					} else if (svrInfo.getInfo() instanceof NetInfo
							&& !((NetInfo) svrInfo.getInfo()).getNetworkAddress().equals(
									tempSubnet)) {
						tempSubnet = BigInteger.ZERO;
						break;
					}
				}
				subnet = tempSubnet;
			}

			return info;
		}

		public InfoObject getServerInfo(String name) {
			return serverInfos.get(name);
		}

		public boolean hasPriority() {
			if (curpriority == NO_PRIORITY)
				return false;
			else
				return true;
		}

		/**
		 * Releases each server's old DISK, COM or BMC value from its editor, then replaces every
		 * cell with a blank of the current type's kind. nwType must already hold the new type.
		 */
		public void clearServerInfo(String oldType) {
			for (String server : serverInfos.keySet()) {
				if (oldType.equals(NWTable.DISK)) {
					if (diskEditorList.get(server) != null) {
						String oldInfo = getServerInfo(server).getInfo().toString();
						diskEditorList.get(server).removeUsedItem(oldInfo);
					}
				} else if (oldType.equals(NWTable.COM)) {
					if (comEditorList.get(server) != null) {
						String oldInfo = getServerInfo(server).getInfo().toString();
						comEditorList.get(server).removeUsedItem(oldInfo);
					}
				} else {
					if (oldType.equals(NWTable.BMC)) {
						if (bmcEditorList.get(server) != null) {
							String oldInfo = getServerInfo(server).getInfo().toString();
							bmcEditorList.get(server).removeUsedItem(oldInfo);
						}
					}
				}

				// DISK, COM and BMC cells hold text, so they get an empty InfoObject. LAN-type
				// cells get an empty NetInfo.
				if (nwType.equals(NWTable.DISK) || nwType.equals(NWTable.COM) || nwType.equals(NWTable.BMC)) {
					setServerInfo(server, new InfoObject());
				} else {
					setServerInfo(server, new InfoObject(new NetInfo()));
				}

				svrExistLanIP.put(server, false);
			}
		}

		/**
		 * A row counts as useless when no server cell has text. DISK, COM and BMC rows with at
		 * least one server are kept, and an MDC_ONLY row needs text and an assigned mdc to be
		 * kept. A row with no servers is useless.
		 */
		public boolean useless() {
			InfoObject infoObject = null;
			for (String server : serverInfos.keySet()) {
				infoObject = serverInfos.get(server);

				if (nwType.equals(NWTable.DISK) || nwType.equals(NWTable.COM) || nwType.equals(NWTable.BMC)) {
					return false;
				} else {
					if (infoObject.getInfo().toString().trim().length() > 0) {
						if (this.getHbType().equals(NWTable.MDC_ONLY)) {
							if (this.getMdcNo() != TableRowData.MDC_NOT_USE)
								return false;
						} else {
							return false;
						}
					}
				}
			}

			return true;
		}

		/**
		 * True when every cell's text is blank after trimming, whatever the type.
		 */
		public boolean nullServerInfo() {
			InfoObject infoObject = null;
			for (String server : serverInfos.keySet()) {
				infoObject = serverInfos.get(server);

				if (nwType.equals(NWTable.DISK) || nwType.equals(NWTable.COM) || nwType.equals(NWTable.BMC)) {
					if (!infoObject.getInfo().toString().trim().equals("")) {
						return false;
					}
				} else {
					if (infoObject.getInfo().toString().trim().length() > 0) {
						return false;
					}
				}
			}

			return true;
		}

		/**
		 * True when every server of this row has an equal cell, in both value and extra value, in
		 * the other row. Servers found only in the other row are ignored.
		 */
		public boolean sameSvrInfo(TableRowData row) {
			InfoObject infoObj = null;

			for (String server : serverInfos.keySet()) {
				infoObj = row.getServerInfo(server);
				// A server missing from the other row makes them differ.
				if (infoObj == null)
					return false;
				if (!infoObj.equals(getServerInfo(server)))
					return false;
			}
			return true;
		}

		public BigInteger getSubnet() {
			return subnet;
		}

		/**
		 * Non-LAN rows report false. A server name never set on this row would fail on unboxing.
		 */
		public boolean existLanIP(String name) {
			if (nwType.equals(NWTable.USER_MODE)
					|| nwType.equals(NWTable.KERNEL_MODE))
				return svrExistLanIP.get(name);
			else
				return false;
		}

		/**
		 * @see java.lang.Object#clone()
		 */
		@Override
		public TableRowData clone() {
			// Copies the row with its own cell map and copied InfoObjects. The cell values inside
			// them and the svrExistLanIP map stay shared with the original.
			try {
				TableRowData clone = (TableRowData) super.clone();

				Map<String, InfoObject> cloneSvrInfos = new LinkedHashMap<String, InfoObject>();

				for (String svr : serverInfos.keySet()) {
					cloneSvrInfos.put(svr, serverInfos.get(svr).clone());
				}
				clone.serverInfos = cloneSvrInfos;

				return clone;
			} catch (CloneNotSupportedException e) {
				throw new InternalError();
			}
		}

		/**
		 * One server cell: the main value (a NetInfo or device text) and an extra value taken from
		 * the "extend" property.
		 */
		public class InfoObject implements Cloneable {
			private Object info;

			private Object extInfo;

			/**
			 * A blank cell holds "" for both values.
			 */
			public InfoObject() {
				this("", "");
			}

			/**
			 * コンストラクタ
			 *
			 * @param info
			 *            情報
			 */
			public InfoObject(Object info) {
				this(info, "");
			}

			/**
			 * コンストラクタ
			 *
			 * @param info
			 *            情報
			 * @param ext
			 *            拡張情報
			 */
			public InfoObject(Object info, Object ext) {
				this.info = info;

				// A null extra value becomes "", so equals can compare it.
				if (ext != null)
					this.extInfo = ext;
				else
					this.extInfo = "";
			}

			public Object getInfo() {
				return info;
			}

			public void setInfo(Object info) {
				this.info = info;
			}

			public Object getExtInfo() {
				return extInfo;
			}

			public void setExtInfo(Object extInfo) {
				this.extInfo = extInfo;
			}

			/**
			 * @see java.lang.Object#equals(java.lang.Object)
			 */
			@Override
			public boolean equals(Object obj) {
				// Equal when both the main and the extra values are equal.
				if (obj == null || !(obj instanceof InfoObject))
					return false;
				else {
					InfoObject infoObject = (InfoObject) obj;
					if (infoObject.getInfo().equals(InfoObject.this.getInfo())
							&& infoObject.getExtInfo().equals(
									InfoObject.this.getExtInfo()))
						return true;
					else
						return false;
				}
			}

			/**
			 * @see java.lang.Object#clone()
			 */
			@Override
			public InfoObject clone() {
				InfoObject clone = null;
				try {
					clone = (InfoObject) super.clone();
					return clone;
				} catch (CloneNotSupportedException e) {
					throw new InternalError();
				}
			}
		}
	}

	/**
	 * The table view. Its constants are type and column names that also serve as bundle keys for
	 * the renderers.
	 */
	class NWTable extends JTable {
		public static final String KERNEL_MODE = "KERNEL_MODE";

		public static final String USER_MODE = "USER_MODE";

		public static final String BMC = "BMC";

		public static final String COM = "COM";

		public static final String DISK = "DISK";

		public static final String PUBLIC = "PUBLIC";

		public static final String MDC_ONLY = "MDC_ONLY";

		public static final String PRIORITY_COLUMN = "PRIORITY";

		public static final String HEARTBEAT_COLUMN = "HEARTBEAT";

		public static final String PUBLIC_COLUMN = "PUBLIC";

		public static final String MDC_COLUMN = "MDC";

		/**
		 * @see javax.swing.JTable#getCellEditor(int, int)
		 */
		@Override
		public TableCellEditor getCellEditor(final int row, final int column) {
			// Builds a fresh combo editor for each cell edit, shaped by the column and the row's
			// type.
			final int editRow = row;
			final int editCol = column;

			String colName = getColumnName(column);

			final JComboBox comboBox = new JComboBox();

			final DefaultCellEditor editor = new DefaultCellEditor(comboBox);

			TableRowData rowData = (TableRowData) ((DefaultTableModel) getModel()).getDataVector().get(row);
			// Type column: the platform's choices, with nwTypeChanged updating the row's
			// bookkeeping on each selection. A single click starts the edit.
			if (colName.equals(NWTable.HEARTBEAT_COLUMN)) {
				addEditableIF(comboBox);
				comboBox.setSelectedItem(rowData.getHbType());
				comboBox.setRenderer(new ComboBox18NRenderer());
				comboBox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						nwTypeChanged(e);
					}
				});
				editor.setClickCountToStart(1);
			} else if (colName.equals(NWTable.MDC_COLUMN)) {
				// MDC column: the free numbers plus the row's own, with mdcChanged guarding
				// numbers in use.
				addEditableMdc(comboBox, nwTable, row, column);

				comboBox.setRenderer(new MDCComboBox18NRenderer());

				comboBox.setSelectedItem(rowData.getMdcNo());

				comboBox.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						mdcChanged(e);
					}
				});

				editor.setClickCountToStart(1);
			} else if (!colName.equals(NWTable.PUBLIC)) {
				// Server cell: the row's type picks the list and the input format.
				String typeStr = rowData.getHbType();
				final String svrName = getColumnName(column);
				final ServerObject svrObject = clpHead.getCfgCluster().getDataCenter()
						.getServerObject(svrName);
				comboBox.setEditable(true);
				final ComboBoxEditor comboEditor = comboBox.getEditor();
				final JTextField textField = (JTextField) comboEditor.getEditorComponent();
				List<String> itemList = null;
				Object selObject = null;
				// DISK candidates come from getDevInfo(2) on Solaris and getDevInfo(1) elsewhere,
				// and go through the server's shared disk editor.
				if (typeStr.equals(NWTable.DISK)) {
					textField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath,
							1023));
					itemList = new ArrayList<String>();
					if (clpHead.isSolaris()) {
						itemList.addAll(svrObject.getDevInfo(2));
						selObject = rowData.getServerInfo(svrName).getInfo();
					} else {
						itemList.addAll(svrObject.getDevInfo(1));
						selObject = rowData.getServerInfo(svrName).getInfo();
					}

					MutexComboBoxCellEditor diskEditor = diskEditorList.get(svrName);
					if (diskEditor == null) {
						diskEditor = getDiskMutexEditor();
						diskEditorList.put(svrName, diskEditor);
					}
					diskEditor.setRenderer(new ComboBox18NRenderer());
					return diskEditor.getEditor(itemList, selObject);
				} else if (typeStr.equals(NWTable.COM)) {
					textField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath,
							1023));
					itemList = new ArrayList<String>();
					// COM candidates come from the server when online, and from two fixed device
					// paths otherwise.
					if (clpHead.isOnline()) {
						itemList.addAll(svrObject.getDevInfo(0));
					} else if (clpHead.isSolaris()) {
						itemList.add("/dev/ttya");
						itemList.add("/dev/ttyb");
					} else {
						itemList.add("/dev/ttyS0");
						itemList.add("/dev/ttyS1");
					}
					selObject = rowData.getServerInfo(svrName).getInfo();

					MutexComboBoxCellEditor comEditor = comEditorList.get(svrName);
					if (comEditor == null) {
						comEditor = getComMutexEditor();
						comEditorList.put(svrName, comEditor);
					}
					comEditor.setRenderer(new ComboBox18NRenderer());
					return comEditor.getEditor(itemList, selObject);
				} else if (typeStr.equals(NWTable.BMC)) {
					textField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP_V4,
							45));
					itemList = new ArrayList<String>();
					// BMC starts with an empty list, so values are typed.
					selObject = rowData.getServerInfo(svrName).getInfo();

					MutexComboBoxCellEditor bmcEditor = bmcEditorList.get(svrName);
					if (bmcEditor == null) {
						bmcEditor = getBmcMutexEditor();
						bmcEditorList.put(svrName, bmcEditor);
					}
					bmcEditor.setRenderer(new ComboBox18NRenderer());
					return bmcEditor.getEditor(itemList, selObject);
				} else {
					// LAN cells list the server's addresses and also accept typed IP text.
					textField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP, 45));
					List<NetInfo> ipList = svrObject.getNetInfos();
					for (NetInfo ip : ipList) {
						comboBox.addItem(ip);
					}
					comboBox.setSelectedItem(rowData.getServerInfo(svrName).getInfo());

					comboBox.addItemListener(new ItemListener() {
						public void itemStateChanged(ItemEvent e) {
							if (e.getStateChange() == ItemEvent.SELECTED) {
								// When the value cannot be used, the edit is cancelled and the
								// same cell reopens with its text selected for correction.
								if (!autoFillServerInfo(e.getItem())) {
									editor.cancelCellEditing();
									nwTable.editCellAt(editRow, editCol);
									DefaultCellEditor cellEditor = (DefaultCellEditor) nwTable
											.getCellEditor();
									JComboBox editComponent = (JComboBox) cellEditor.getComponent();
									editComponent.requestFocusInWindow();
									editComponent.getEditor().selectAll();
								}
							}
						}
					});

					editor.setClickCountToStart(1);
				}
			}

			return editor;
		}

		/**
		 * @see javax.swing.JTable#getCellRenderer(int, int)
		 */
		@Override
		public TableCellRenderer getCellRenderer(int row, int column) {
			// A renderer set on the column takes precedence. Otherwise a new renderer is made per
			// call, chosen by column name.
			TableCellRenderer renderer = null;
			String colName = getColumnName(column);
			TableColumn tableColumn = getColumnModel().getColumn(column);
			renderer = tableColumn.getCellRenderer();

			if (renderer == null) {
				if (colName.equals(NWTable.PRIORITY_COLUMN)) {
					renderer = new PriorityRenderer();
				} else if (colName.equals(NWTable.HEARTBEAT_COLUMN)) {
					renderer = new ComboBoxTableCellRenderer();
					((JComboBox) renderer)
							.setRenderer(new ComboBox18NRenderer());
				} else if (colName.equals(NWTable.MDC_COLUMN)) {
					renderer = new ComboBoxTableCellRenderer();
					((JComboBox) renderer)
							.setRenderer(new MDCComboBox18NRenderer());
				} else {
					renderer = new ComboBoxTableCellRenderer();
					((JComboBox) renderer)
							.setRenderer(new ComboBox18NRenderer());
				}
			}

			return renderer;
		}
	}

	class ComboBox18NRenderer extends BasicComboBoxRenderer {
		/**
		 * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList,
		 *      java.lang.Object, int, boolean, boolean)
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			// The value's text is looked up as a bundle key, so type names show as their labels.
			String i18nTxt = CalnotiaI18N.getLabel(clpHead.getI18N(),
					TabWizDefServerLan.this.getClass().toString(), value.toString());
			setText(i18nTxt);
			return this;
		}
	}

	class MDCComboBox18NRenderer extends ComboBox18NRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			// MDC_NOT_USE shows the bundle label "/NOT_USE", and any other number shows as "mdc"
			// plus the number.
			int mdcNo = ((Integer) value).intValue();
			if (mdcNo == TableRowData.MDC_NOT_USE)
				setText(CalnotiaI18N.getLabel(clpHead.getI18N(), TabWizDefServerLan.this.getClass()
						.toString(), "/NOT_USE"));
			else
				setText("mdc" + mdcNo);
			return this;
		}
	}

	class PriorityRenderer extends DefaultTableCellRenderer {
		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
		 *      java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);

			// Priority 0 shows "-".
			if (((Integer) value).intValue() == TableRowData.NO_PRIORITY) {
				setText("-");
			} else {
				setText(value.toString());
			}

			// A focused selected cell uses the selection foreground on the normal background.
			if (isSelected) {
				if (hasFocus) {
					setForeground(table.getSelectionForeground());
					setBackground(table.getBackground());
				} else {
					setForeground(table.getSelectionForeground());
					setBackground(table.getSelectionBackground());
				}
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}

			return this;
		}
	}

	class HeaderRender extends DefaultTableCellRenderer {
		/**
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
		 *      java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);

			// Header text is looked up in the bundle by column name, centred, with the header's
			// own border and background.
			this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			this.setText(CalnotiaI18N.getLabel(clpHead.getI18N(), TabWizDefServerLan.this.getClass().toString(),
					value.toString()));
			this.setHorizontalAlignment(CENTER);
			this.setBackground(table.getTableHeader().getBackground());
			return this;
		}
	}

	/**
	 * Lets other code check whether a message dialog from this panel is open.
	 */
	public boolean canApplyBefore() {
		return canApplyBefore;
	}
}
