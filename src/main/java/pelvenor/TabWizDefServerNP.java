/*
 * Edits a cluster's network-partition entries in a Swing table, with one row per entry: column 0
 * is the type, column 1 the ping target, and each later column one server's device value. openCB
 * loads the configured entries into four NPSettings holders and fills the table. Beside the table,
 * detailSettingList holds one detail map per row, kept at the same index as its row. Edits set
 * storeDataFlag; applyBeforeCB validates the rows and rebuilds the NPSettings holders from the
 * table, and applyCB deletes the networkpartition subtree and writes every type back. Server add,
 * move and remove events keep the per-server columns in step with the cluster.
 */
package pelvenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgNP;
import calnotia.CalnotiaCfgSvr;
import calnotia.CalnotiaDataDisk;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;
import calnotia.WizGenCluster;
import calnotia.WizGenServer;

import privelia.PropClusTurnWinNpDiskEdit;

import data.DataCenter;
import data.DeviceProperty;
import data.NPProperty;
import data.NPSettings;
import data.ServerChangeEvent;
import data.ServerChangeListener;
import data.ServerObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import util.gui.ComboBoxTableCellRenderer;

public class TabWizDefServerNP extends JPanel implements CalnotiaPlugIF,
		ServerChangeListener {
	/**
	 * Path of the cluster-wide maximum row count, parsed with Integer.parseInt in checkNPCount;
	 * the second path holds the NP action value, read in initAllNPSettings and written in applyCB.
	 */
	private String xmlPathNPMax = "all/num/npr";// xml path for np configuration
												// maximum
	private String xmlPathNPAction = "cluster/networkpartition/npaction";// npaction
																			// attribution
																			// path

	private Dialog parentDialog;

	/**
	 * Server names captured once in jbInit, in column order; the load methods use it to build row
	 * cells. The server change handlers change only the table model, not this list.
	 */
	private List<String> serList = new ArrayList<String>();

	/**
	 * Stays null until the first openCB, which uses that null as its "not yet built" test before
	 * storing the real button.
	 */
	private JButton applyBtn = null;

	private Border border1;

	/**
	 * Header captions: the localized TYPE and PING_TARGET labels followed by the server names, so
	 * server i sits at column i + 2.
	 */
	private String[] colName;// column name
	/**
	 * Model with per-type rules for editability and for adding, removing and moving columns; every
	 * row change fires the listener added in initLisener.
	 */
	private NPTableModel jDTaM1;
	private CalnotiaHead clpHead;
	private CalnotiaCfgClus cfgClus = null;
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable jTable1;
	/**
	 * These labels are static and init overwrites them with localized text, so every instance
	 * shares them. Table cells store these localized strings, and every type test compares against
	 * them.
	 */
	private static String TYPE_COM = "TYPE_COM";
	private static String TYPE_DISK = "TYPE_DISK";
	private static String TYPE_PING = "TYPE_PING";
	private static String TYPE_MAJORITY = "Majority";
	private static String TYPE = "TYPE";
	private static String PING_TARGET = "PING_TARGET";
	/**
	 * Type last chosen in the type combo; it only feeds updateDetailSetting and the cell resets in
	 * that combo's listener.
	 */
	private String deviceType = TYPE_COM;// device type
	/**
	 * Localized server-cell values for ping and majority rows; storeDeviceSetting writes USE as
	 * "1" and NOT_USE as an empty info value.
	 */
	private static String NOT_USE = "NOT_USE";
	private static String USE = "USE";
	private JPanel buttonPanel;
	private GridBagLayout layout = new GridBagLayout();
	private GridBagConstraints constraints = new GridBagConstraints();

	/**
	 * English captions are placeholders until init sets the localized text.
	 */
	private JButton addBtn = new JButton("Add");
	private JButton removeBtn = new JButton("Remove");
	private JButton propertyBtn = new JButton("Property");
	private JButton resetBtn = new JButton("Reset");

	/**
	 * One detail map per table row at the same index: disk rows hold the four disk values, ping
	 * rows the ping values, and COM and majority rows an empty map. Any row insert or removal must
	 * change this list at the same index first. The model listener, showDetailDialog and
	 * TblData2NPData all read it by row number.
	 */
	private ArrayList<Map<String, String>> detailSettingList = new ArrayList<Map<String, String>>();
	/**
	 * Cluster policy defaults for every detail key, filled in init; new or retyped rows copy them,
	 * and TblData2NPData keeps a row's value only when it differs from the default here.
	 */
	private Map<String, String> propertySettingMap = new HashMap<String, String>();

	private JLabel titleLabel = new JLabel("NP Setting List");

	private JPanel tabelPanel = new JPanel();

	private JPanel resetPanel = new JPanel();

	/**
	 * Ping detail values handed to the ping detail dialog for the selected row.
	 */
	private String pingIntervalStr = "";
	private String pingTimeOutStr = "";
	private String pingCountStr = "";

	/**
	 * Which detail dialog the Property button opens; getPropertyType sets it from the selected
	 * row's type, and -1 makes showDetailDialog do nothing.
	 */
	private int dialogType = -1;

	private static final int PING_DIALOG_TYPE = 1;
	private static final int DISK_DIALOG_TYPE = 2;

	/**
	 * Ping target of the selected row, passed to the ping detail dialog.
	 */
	private String ipAddress = "";

	/**
	 * Policy paths for the disk default values read in init.
	 */
	private String pathWaitTimeout = "networkpartition/disknp/iotimeout";
	private String pathInterval = "networkpartition/disknp/interval";
	private String pathTimeout = "networkpartition/disknp/timeout";
	private String pathCount = "networkpartition/disknp/count";

	/**
	 * Policy paths for the ping default values read in init.
	 */
	private String pingPathInterval = "networkpartition/pingnp/interval";
	private String pingPathTimeout = "networkpartition/pingnp/timeout";
	private String pingPathCount = "networkpartition/pingnp/count";

	/**
	 * Disk detail values handed to the disk edit dialog for the selected row.
	 */
	private String waitTimeStr = null;
	private String internalStr = null;
	private String timeoutStr = null;
	private String countStr = null;
	/**
	 * True in wizard mode; when false the tab runs as a property page and every change enables the
	 * shared apply button.
	 */
	private boolean wizard = true;
	/**
	 * Per-type entries: filled from the configuration at open, rebuilt from the table by
	 * TblData2NPData, and written out by applyCB.
	 */
	private NPSettings NPComSettings = new NPSettings();
	private NPSettings NPDiskSettings = new NPSettings();
	private NPSettings NPPingSettings = new NPSettings();
	private NPSettings NPMajoSettings = new NPSettings();

	/**
	 * Device type codes passed to DeviceProperty, turnIdBytype and removeEnumDevice. The np codes
	 * are element names under networkpartition and also prefixes of entry names, for example
	 * comnp1.
	 */
	private String devMajoType = "majo";
	private String devComType = "com";
	private String npDiskType = "disknp";
	private String devDiskType = "disk";
	private String npPingType = "pingnp";
	private String devPingType = "ping";
	private String npMajoType = "majonp";
	private String npComType = "comnp";

	/**
	 * Device ID ranges per type; entry n of a type gets device id min + n - 1, so the second COM
	 * entry uses 10001 and the third ping entry 10202.
	 */
	private int comDevMinID = 10000;

	private int comDevMaxID = 10099;

	private int majoDevMinID = 10300;

	private int majoDevMaxID = 10399;

	private int diskDevMin = 10100;
	private int diskDevMax = 10199;
	private int pingDevMin = 10200;
	private int pingDevmax = 10299;

	/**
	 * Ping target syntax: addresses separated by "," form a group, and groups are separated by
	 * ";".
	 */
	private String pauseIp = ",";// 分隔符
	private String pauseIpGrp = ";";

	/**
	 * Element names of the ping target tree written by setNP and read by getPingTarget: grp, then
	 * list, then ip.
	 */
	private static final String PROP_NAME_GRP = "grp";
	private static final String PROP_NAME_LIST = "list";
	private static final String PROP_NAME_IP = "ip";

	/**
	 * Property names relative to one networkpartition entry.
	 */
	private String xmlPathIoWaitTimeout = "iotimeout";
	private String xmlPathInterval = "interval";
	private String xmlPathTimeout = "timeout";
	private String xmlPathCount = "count";

	/**
	 * Action value read from xmlPathNPAction; it stays -1 when that property is absent, and
	 * applyCB writes whatever value it holds.
	 */
	private int npActionValue = -1;

	/**
	 * Maximum text length given to the ping target field's document format.
	 */
	private static final int pingTargetCheckLength = 20735;

	/**
	 * Set by model changes, detail edits and action changes; applyBeforeCB and applyCB skip all
	 * work while it is false, and applyCB clears it after writing.
	 */
	private boolean storeDataFlag = false;// flag of storing data to xml

	/**
	 * Lowered only while a validation message is showing and raised again right after; the Add,
	 * Remove, Property and Reset handlers and applyBeforeCB do nothing while either flag is false.
	 */
	private boolean checkDisk = true;
	private boolean checkPingtarget = true;

	/**
	 * Only records the mode; the UI is built later in openCB, because building it needs the
	 * CalnotiaHead passed there.
	 */
	public TabWizDefServerNP(boolean wizard) {
		this.wizard = wizard;
	}

	/**
	 * Builds the button column, table and reset button. init must run first, because the column
	 * names and combo items use the localized static labels, and clpHead and cfgClus must already
	 * be set.
	 */
	private void jbInit() {
		this.buttonPanel = new JPanel();
		border1 = BorderFactory.createEmptyBorder(5, 10, 10, 0);

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(0, 5, 0, 5);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTH;

		this.buttonPanel.setLayout(layout);

		// Button width depends on the UI locale; the other buttons share the column width through
		// the HORIZONTAL fill.
		if (clpHead.getI18N().getLocale().equals(Locale.JAPANESE)) {
			this.addBtn.setPreferredSize(new Dimension(110, 26));
		} else if (clpHead.getI18N().getLocale().equals(Locale.ENGLISH)) {
			this.addBtn.setPreferredSize(new Dimension(91, 26));
		} else {
			this.addBtn.setPreferredSize(new Dimension(75, 26));
		}

		this.buttonPanel.add(addBtn, constraints);
		// Each gridy step stacks the next button below the previous one; the last button gets
		// weight 1.0, so spare height goes below it and the buttons stay at the top.
		constraints.gridy = constraints.gridy + 1;
		constraints.insets = new Insets(5, 5, 0, 5);
		this.buttonPanel.add(removeBtn, constraints);
		constraints.gridy = constraints.gridy + 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		this.buttonPanel.add(propertyBtn, constraints);

		DataCenter dataCenter = this.cfgClus.getDataCenter();

		// Two fixed columns plus one per server; for example three servers give five columns:
		// TYPE, PING_TARGET, then the three names.
		serList = dataCenter.getAllServers();
		colName = new String[serList.size() + 2];
		colName[0] = TYPE;
		colName[1] = PING_TARGET;
		for (int i = 0; i < serList.size(); i++) {
			colName[2 + i] = serList.get(i);
		}
		this.jDTaM1 = new NPTableModel(colName, 0);// column names, rowCount
		// The JTable builds a fresh editor for every edit, so each server cell's choices come from
		// the current row type and the other rows.
		this.jTable1 = new JTable(jDTaM1) {
			public TableCellEditor getCellEditor(final int row, final int column) {
				DefaultCellEditor cellEditor = null;
				// The type choices depend on the platform: Windows offers COM, disk and ping, plus
				// majority unless clpHead.isStandard() is true; other platforms offer ping only.
				if (column == 0) {// type
					final JComboBox comboBoxType = new JComboBox();
					if (clpHead.isWindowsServer()) {
						comboBoxType.addItem(TYPE_COM);
						comboBoxType.addItem(TYPE_DISK);
						comboBoxType.addItem(TYPE_PING);
						if (!clpHead.isStandard()) {// if is standard then
													// disable MAJORITY
							comboBoxType.addItem(TYPE_MAJORITY);
						}
					} else {
						comboBoxType.addItem(TYPE_PING);
					}
					comboBoxType.setSelectedItem(jTable1.getValueAt(row, column));
					cellEditor = new DefaultCellEditor(comboBoxType);

					// Set the click count to activate the editor.
					cellEditor.setClickCountToStart(1);

					final int currentRow = row;

					// Picking a new type resets the whole row. The detail map is replaced with the
					// type's defaults, the ping target becomes "-" or blank, and every server cell
					// becomes USE for ping or majority or blank for COM or disk. Each setValueAt
					// fires the model listener, so the row counts as changed.
					comboBoxType.addItemListener(new ItemListener() {

						public void itemStateChanged(ItemEvent e) {
							if (e.getStateChange() == ItemEvent.SELECTED) {
								getPropertyType((String) comboBoxType
										.getSelectedItem());
								deviceType = (String) comboBoxType
										.getSelectedItem();
								updateDetailSetting(deviceType, currentRow);
								if (!deviceType.equals(TYPE_PING)) {
									jTable1.setValueAt("-", currentRow, 1);
								} else {
									jTable1.setValueAt("", currentRow, 1);
								}
								String value = "";
								if (TYPE_PING.equals(deviceType)
										|| TYPE_MAJORITY.equals(deviceType)) {
									value = USE;
								} else {
									value = "";
								}
								for (int i = 2; i < jTable1.getColumnCount(); i++) {
									jTable1.setValueAt(value, currentRow, i);
								}
							}
						}
					});
				}
				// The ping target editor uses a formatted document. When focus leaves, the edit is
				// committed first so the new value is in the table, then pingTargetCheck runs; on
				// failure the old text is restored and editing restarts with the text selected.
				if (column == 1) {// ping target editor

					final JTextField textFild = new JTextField();
					final DefaultCellEditor pingTargetEditor = new DefaultCellEditor(
							textFild);
					textFild.setDocument(new CalnotiaTextFormat(
							CalnotiaTextFormat.FmtPingTarget,
							pingTargetCheckLength));

					textFild.addFocusListener(new FocusAdapter() {
						// Cell value captured when the field gains focus; it is the value restored
						// when validation fails.
						private String text = "";

						public void focusGained(FocusEvent e) {
							text = (String) jTable1.getValueAt(row, column);
						}

						public void focusLost(FocusEvent e) {
							pingTargetEditor.stopCellEditing();
							if (!pingTargetCheck((String) jTable1.getValueAt(
									row, column))) {
								jTable1.setValueAt(text, row, column);
								jTable1.editCellAt(row, column);
								JTextField editComponent = (JTextField) pingTargetEditor
										.getComponent();
								editComponent.selectAll();
								editComponent.requestFocusInWindow();
							}
						}
					});
					cellEditor = pingTargetEditor;
					// Set the click count to activate the editor.
					cellEditor.setClickCountToStart(1);
				}
				// Server cells: ping and majority rows get a fixed USE or NOT_USE list and return
				// at once, so the validation listener below is attached only for COM and disk
				// rows.
				if (column > 1) {
					final String serverName = jTable1.getColumnName(column);
					final JComboBox comboBoxServer = new JComboBox();
					final DefaultCellEditor serverEditor = new DefaultCellEditor(
							comboBoxServer);
					serverEditor.setClickCountToStart(1);
					String rowvalue = (String) jTable1.getValueAt(row, 0);

					List<String> tempServerInfo = new ArrayList<String>();
					final Set<String> usedSet = new HashSet<String>();
					if (!(rowvalue.equals(TYPE_COM) || rowvalue
							.equals(TYPE_DISK))) {
						comboBoxServer.addItem(USE);
						comboBoxServer.addItem(NOT_USE);
						comboBoxServer.setEditable(false);
						return serverEditor;

					} else {
						// COM and disk cells allow typed values. COM offers COM1 to COM4 and caps
						// typed text at 1023 characters; disk offers the drives the server object
						// reports when clpHead.isOnline() is true, and otherwise A: to Z:.
						comboBoxServer.setEditable(true);
						if (rowvalue.equals(TYPE_COM)) {
							tempServerInfo.add("COM1");
							tempServerInfo.add("COM2");
							tempServerInfo.add("COM3");
							tempServerInfo.add("COM4");
							ComboBoxEditor comboEditor = comboBoxServer
									.getEditor();
							JTextField textField = (JTextField) comboEditor
									.getEditorComponent();
							textField.setDocument(new CalnotiaTextFormat(null,
									1023));

						} else {
							if (clpHead.isOnline()) {
								DataCenter dataCenter = cfgClus
										.getDataCenter();
								ServerObject serverobject = dataCenter
										.getServerObject(serverName);
								tempServerInfo = serverobject.getSDInfo();
							} else {
								String[] disk = { "A:", "B:", "C:", "D:", "E:",
										"F:", "G:", "H:", "I:", "J:", "K:",
										"L:", "M:", "N:", "O:", "P:", "Q:",
										"R:", "S:", "T:", "U:", "V:", "W:",
										"X:", "Y:", "Z:" };
								for (String diskStr : disk) {
									tempServerInfo.add(diskStr);
								}
							}
						}

						// For COM rows, usedSet collects the values other COM rows already use in
						// this server column (skipped when the edited cell holds USE), then drops
						// the edited cell's own value. This keeps the list free of ports taken
						// elsewhere while still offering the current one.
						String cellStr = (String) jTable1.getValueAt(row,
								column);
						if (TYPE_COM.equals(rowvalue)) {
							for (int i = 0; i < jTable1.getRowCount(); i++) {
								String valueStr = (String) jTable1.getValueAt(
										i, 0);
								if (rowvalue.equals(valueStr)) {
									String cellValue = (String) jTable1
											.getValueAt(i, column);
									if (!"".equals(cellValue)
											&& !USE.equals(cellStr)) {
										usedSet.add(cellValue);
									}
								}
							}
							if (!"".equals(cellStr) && !USE.equals(cellStr)
									&& usedSet.contains(cellStr)) {
								usedSet.remove(cellStr);
							}
						}
						// Null and empty entries, such as blank drive info, are never offered.
						for (String itemStr : tempServerInfo) {
							if ((itemStr != null && !"".equals(itemStr))) {
								if (TYPE_COM.equals(rowvalue)) {
									if (!usedSet.contains(itemStr))
										comboBoxServer.addItem(itemStr);
								} else {
									comboBoxServer.addItem(itemStr);
								}
							}
						}
					}
					// Checks the chosen value only on Windows servers. A COM port already in
					// usedSet, or disk text that fails diskDeviceCheck, shows a message, cancels
					// the edit and reopens the editor on the same cell with its text selected.
					comboBoxServer.addItemListener(new ItemListener() {
						public void itemStateChanged(ItemEvent e) {
							if (e.getStateChange() == ItemEvent.SELECTED) {
								String rowvalue = (String) jTable1.getValueAt(
										row, 0);
								String str = (String) comboBoxServer
										.getSelectedItem();
								if (clpHead.isWindowsServer()) {
									if (rowvalue.equals(TYPE_COM)) {
										if (!"".equals(str)
												&& usedSet.contains(str)) {
											WinMsgBox
													.showDialog(clpHead,
															TabWizDefServerNP.this,
															3018);
											serverEditor.cancelCellEditing();
											jTable1.editCellAt(row, column);
											DefaultCellEditor cellEditor = (DefaultCellEditor) jTable1
													.getCellEditor();
											JComboBox editComponent = (JComboBox) cellEditor
													.getComponent();
											editComponent.requestFocusInWindow();
											editComponent.getEditor()
													.selectAll();
										}
									} else if (rowvalue.equals(TYPE_DISK)) {
										if (!"".equals(str)) {
											if (!diskDeviceCheck(str)) {
												serverEditor
														.cancelCellEditing();
												jTable1.editCellAt(row, column);
												DefaultCellEditor cellEditor = (DefaultCellEditor) jTable1
														.getCellEditor();
												JComboBox editComponent = (JComboBox) cellEditor
														.getComponent();
												editComponent
														.requestFocusInWindow();
												editComponent.getEditor()
														.selectAll();
											}
										}
									}
								}
							}
						}

					});

					cellEditor = serverEditor;

				}
				return cellEditor;
			}

			// Columns without their own renderer get the combo-style renderer, except the ping
			// target column, which uses PingTargetRenderer.
			public TableCellRenderer getCellRenderer(int row, int column) {
				TableColumn tableColumn = getColumnModel().getColumn(column);
				TableCellRenderer renderer = tableColumn.getCellRenderer();
				if (renderer == null) {
					if (column != 1) {
						renderer = new ComboBoxTableCellRenderer();
					} else {
						renderer = new PingTargetRenderer();
					}
				}
				return renderer;
			}

		};
		// Columns are addressed by position through jTable1 (0 type, 1 ping target, 2 and up
		// servers), so letting users drag headers would make those indexes point at the wrong
		// data.
		jTable1.getTableHeader().setReorderingAllowed(false);// ドラッグ並べ替えズ停止
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setTableWith();
		this.titleLabel.setLabelFor(jTable1);
		this.jScrollPane1.setViewportView(jTable1);
		this.tabelPanel.setLayout(new BorderLayout());
		this.tabelPanel.add(jScrollPane1, BorderLayout.CENTER);
		this.tabelPanel.add(buttonPanel, BorderLayout.EAST);
		this.tabelPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		this.setLayout(new BorderLayout());
		titleLabel.setBorder(BorderFactory.createEmptyBorder(6, 10, 0, 0));
		add(titleLabel, BorderLayout.NORTH);
		add(tabelPanel, BorderLayout.CENTER);
		this.resetPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		if (clpHead.getI18N().getLocale().equals(Locale.JAPANESE)) {
			this.resetBtn.setPreferredSize(new Dimension(110, 26));
		} else if (clpHead.getI18N().getLocale().equals(Locale.ENGLISH)) {
			this.resetBtn.setPreferredSize(new Dimension(91, 26));
		} else {
			this.resetBtn.setPreferredSize(new Dimension(75, 26));
		}

		resetPanel.add(resetBtn);
		resetPanel.setBorder(border1);
		add(resetPanel, BorderLayout.SOUTH);
		this.jTable1.setRowHeight(20);

		// When clpHead.isSSS() is true, the table and all four buttons are disabled, so the tab
		// can only be viewed.
		if (clpHead.isSSS()) {
			setAllDisable();
		}
	}

	/**
	 * Returns false while a validation message is up. If nothing changed it returns true without
	 * checks. Otherwise checkNPCount validates the rows, and when they pass it also rebuilds the
	 * NPSettings holders that applyCB writes.
	 */
	public boolean applyBeforeCB() {
		boolean applybeforeFlag = true;
		if (!this.checkDisk || !this.checkPingtarget) {
			applybeforeFlag = false;
		} else {
			if (!this.storeDataFlag) {// if not changed,there is no need to store
										// date.
				return applybeforeFlag;
			}

			applybeforeFlag = checkNPCount();
		}
		return applybeforeFlag;
	}

	/**
	 * applyCB writes the NPSettings holders, which only checkNPCount refreshes from the table, so
	 * it depends on a successful applyBeforeCB in the same cycle. Windows writes all four types,
	 * other platforms only ping, and the action value is written either way.
	 */
	public void applyCB() {
		if (!this.storeDataFlag) {// if not changed,there is no need to store
									// date.
			return;
		}
		// Clears the whole networkpartition subtree first, so entries deleted in the table do not
		// survive. Each store method also removes the matching per-server devices.
		this.cfgClus.removeProperty("networkpartition");
		if (clpHead.isWindowsServer()) {
			storeComNpSettings();
			storeDiskNpSettings();
			storeMajoNpSettings();
			storePingNpSettings();
		} else {
			storePingNpSettings();
		}

		this.cfgClus
				.setProperty(this.xmlPathNPAction, String.valueOf(npActionValue));
		storeDataFlag = false;

	}

	/**
	 * Unregisters the server change listener so a closed tab no longer receives column updates;
	 * returning true lets the close go ahead.
	 */
	public boolean closeCB() {

		if (clpHead != null) {
			clpHead.getCfgCluster().getDataCenter().removeServerChangeListener(
					TabWizDefServerNP.this);
		}

		return true;
	}

	/**
	 * The tab reports no targets.
	 */
	public String[] getTarget() {
		return null;
	}

	/**
	 * Only the first call builds anything; later calls just refocus Add. The order matters: init
	 * sets labels and defaults, jbInit builds the table from them, initLisener needs the table,
	 * and the settings are loaded before the rows. Rows appear as COM, disk, majority, then ping.
	 */
	public void openCB(JButton applyButton, CalnotiaHead calnoTiaHead,
			String name, String type, String serverName) {
		this.clpHead = calnoTiaHead;
		this.cfgClus = clpHead.getCfgCluster();
		if (this.applyBtn == null) {
			init();
			jbInit();
			initLisener();
			this.applyBtn = applyButton;
			initAllNPSettings();
			if (clpHead.isWindowsServer()) {
				initTabelDataByType(TabWizDefServerNP.TYPE_COM);
				initDiskTabelData();
				initTabelDataByType(TabWizDefServerNP.TYPE_MAJORITY);
			}
			initPingTabelData();

			// With no rows there is nothing to edit, so Property is disabled. Otherwise selecting
			// row 0 fires the selection listener, which sets the button state and dialogType.
			if (jTable1.getRowCount() == 0) {
				propertyBtn.setEnabled(false);
			} else {
				jTable1.setRowSelectionInterval(0, 0);
			}
			// In wizard mode, Escape (key code 27) goes to the owning wizard: a WizGenServer when
			// getWizType() is 2, otherwise a WizGenCluster.
			final Object obj = cfgClus.getNpParent();
			if (obj != null) {
				clpHead.addEscapeKeyListener(this, new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
						if (e.getKeyCode() == 27) {// ESC
							if (wizard) {
								if (cfgClus.getWizType() == 2) {
									((WizGenServer) obj).escapeKey_actionPerformed(e);
								} else {
									((WizGenCluster) obj)
											.escapeKey_actionPerformed(e);
								}
							}
						}
					}
				});
			}

			clpHead.getCfgCluster().getDataCenter().addServerChangeListener(
					TabWizDefServerNP.this);

			// Filling the table fired the model listener, which set storeDataFlag and enabled
			// apply. In property mode both are reset here, so loaded data does not count as a user
			// change.
			if (!wizard) {
				this.applyBtn.setEnabled(false);
				this.storeDataFlag = false;
			}
		}
		this.addBtn.requestFocusInWindow();
	}

	/**
	 * Each configured ping entry becomes a row holding its target. Its detail map copies interval,
	 * timeout, retry count and target, and servers without a stored value show USE.
	 */
	private void initPingTabelData() {
		if (NPPingSettings.getNPCount() != 0) {
			for (int i = 0; i < NPPingSettings.getNPCount(); i++) {
				NPProperty property = NPPingSettings.getNPAt(i);
				DeviceProperty deviceProperty = property.getDevice();
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("Ping Interval", property
						.getProperty("Ping Interval"));
				dataMap.put("Ping Timeout", property
						.getProperty("Ping Timeout"));
				dataMap.put("PingHB Retry Count", property
						.getProperty("PingHB Retry Count"));
				dataMap.put("Seclet Ping Target", property
						.getProperty("Seclet Ping Target"));
				Vector<String> rowData = new Vector<String>();
				rowData.add(TYPE_PING);
				rowData.add(property.getProperty("Seclet Ping Target"));
				for (String serName : serList) {
					if (deviceProperty.getServerInfo(serName) != null) {
						rowData.add(deviceProperty.getServerInfo(serName));
					} else {
						rowData.add(USE);
					}
				}
				detailSettingList.add(dataMap);
				jDTaM1.addRow(rowData);
			}
		}
	}

	/**
	 * Each configured disk entry becomes a row with "-" as ping target and its four detail values
	 * in the map; servers without a stored value get a blank cell.
	 */
	private void initDiskTabelData() {
		if (NPDiskSettings.getNPCount() != 0) {
			for (int i = 0; i < NPDiskSettings.getNPCount(); i++) {
				NPProperty property = NPDiskSettings.getNPAt(i);
				DeviceProperty deviceProperty = property.getDevice();
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("I/O Wait Time", property
						.getProperty("I/O Wait Time"));
				dataMap.put("Monitor Wait Interval", property
						.getProperty("Monitor Wait Interval"));
				dataMap.put("Timeout", property.getProperty("Timeout"));
				dataMap.put("DiskNP Retry Count", property
						.getProperty("DiskNP Retry Count"));

				Vector<String> rowData = new Vector<String>();
				rowData.add(TYPE_DISK);
				rowData.add("-");
				for (String serName : serList) {
					if (deviceProperty.getServerInfo(serName) != null) {
						rowData.add(deviceProperty.getServerInfo(serName));
					} else {
						rowData.add("");
					}
				}
				detailSettingList.add(dataMap);
				jDTaM1.addRow(rowData);
			}
		}

	}

	/**
	 * Adds rows for COM or majority entries with an empty detail map. A missing server value
	 * becomes USE for majority and blank for COM, and any other type uses an empty NPSettings, so
	 * it adds no rows.
	 */
	public void initTabelDataByType(String type) {
		NPSettings tempSettings = new NPSettings();
		if (TYPE_MAJORITY.equals(type)) {
			tempSettings = NPMajoSettings;
		} else if (TYPE_COM.equals(type)) {
			tempSettings = NPComSettings;
		}
		if (tempSettings.getNPCount() != 0) {
			for (int i = 0; i < tempSettings.getNPCount(); i++) {
				Map<String, String> dataMap = new HashMap<String, String>();
				NPProperty property = tempSettings.getNPAt(i);
				DeviceProperty deviceProperty = property.getDevice();
				Vector rowData = new Vector();
				rowData.add(type);
				rowData.add("-");
				for (String serName : serList) {
					if (deviceProperty.getServerInfo(serName) != null) {
						rowData.add(deviceProperty.getServerInfo(serName));
					} else {
						if (TYPE_MAJORITY.equals(type)) {
							rowData.add(USE);
						} else if (TYPE_COM.equals(type)) {
							rowData.add("");
						}
					}
				}
				detailSettingList.add(dataMap);
				jDTaM1.addRow(rowData);
			}
		}

	}

	/**
	 * checkPingTarget: <br>
	 * Validates groups separated by ";" of IP addresses separated by ",".
	 * 
	 */
	public boolean pingTargetCheck(String pingTargetStr) {
		Set<String> allUnSameIpset = new HashSet<String>();
		String[] labelArray = { "IP Address" };
		if (!isEmpty(pingTargetStr)) {
			String[] groupArr = pingTargetStr.split(pauseIpGrp);
			int methodNum = groupArr.length;
			if (methodNum > 16) {
				WinMsgBox.showDialog(clpHead, this, 3052);
				return false;
			}
			for (int i = 0; i < methodNum; i++) {
				String ipStr = groupArr[i].trim();
				if (isEmpty(ipStr)) {
					// The flag is down only while the message is showing; see checkPingtarget.
					this.checkPingtarget = false;
					WinMsgBox.showDialog(clpHead, this, 3043);
					this.checkPingtarget = true;
					return false;
				}
				Set<String> UnSameIpsetInGroup = new HashSet<String>();
				String[] ipArr = ipStr.split(pauseIp);
				int ipNum = ipArr.length;

				if (ipNum > 16) {
					WinMsgBox.showDialog(clpHead, this, 3053);
					return false;
				}

				for (int j = 0; j < ipNum; j++) {
					String ip = ipArr[j].trim();
					allUnSameIpset.add(ip);
					if (isEmpty(ip)
							|| CalnotiaTextFormat.isInvalid(
									CalnotiaTextFormat.FmtIP, ip)) {
						this.checkPingtarget = false;
						WinMsgBox.showDialog(clpHead, this, 3043);
						this.checkPingtarget = true;
						return false;
					}
					if (!UnSameIpsetInGroup.add(ip)) {

						WinMsgBox.showDialog(clpHead, this, labelArray, 36);

						return false;
					}

				}
			}

		}
		if (allUnSameIpset.size() > 16) {
			WinMsgBox.showDialog(clpHead, this, labelArray, 3015);
			return false;
		}
		return true;

	}

	private void initLisener() {
		// 追加ボタンのイベントリスナー
		addBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addBtn_actionPerformed(e);
			}
		});
		// 削除ボタンのイベントリスナー
		removeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeBtn_actionPerformed(e);
			}
		});
		jTable1.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		// Selecting a row enables or disables Property and sets dialogType from that row's type.
		jTable1.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						if (jTable1.getSelectedRow() != -1) {
							String value = (String) jTable1.getValueAt(jTable1
									.getSelectedRow(), 0);
							getPropertyType(value);
						}
					}
				});

		this.propertyBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showDetailDialog(e);
			}
		});

		this.resetBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showNPActionDialog(e);
			}
		});

		// Any model change, including programmatic setValueAt, addRow and removeRow, marks the
		// data as changed and republishes the ping detail list. That list reads detailSettingList
		// by row, so the list must already match the rows when the event fires.
		this.jDTaM1.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				if (!wizard) {
					applyBtn.setEnabled(true);
				}
				storeDataFlag = true;
				initPingSettingList();
			}

		});
		// A click on the empty area of the scroll pane commits the cell being edited.
		this.jScrollPane1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (jTable1.isEditing()) {
					jTable1.getCellEditor().stopCellEditing();
				}
			}
		});

	}

	/**
	 * Opens the action dialog with the current value; only a different returned value marks the
	 * tab as changed.
	 */
	private void showNPActionDialog(ActionEvent e) {
		if (!this.checkDisk || !this.checkPingtarget) {
			return;
		}

		NPActionDialog actionDialog = new NPActionDialog(clpHead, clpHead
				.getOwnerDialog(this), npActionValue, wizard);
		clpHead.showDialog(clpHead.getOwnerDialog(this), actionDialog);

		if (npActionValue != actionDialog.getNpActionValue()) {
			npActionValue = actionDialog.getNpActionValue();
			if (!wizard) {
				this.applyBtn.setEnabled(true);
			}
			storeDataFlag = true;
		}

	}

	/**
	 * Only disk and ping rows have detail dialogs. Other types just disable Property and leave
	 * dialogType as it was, which is harmless because the button cannot be pressed.
	 */
	private void getPropertyType(String type) {
		if (TYPE_DISK.equals(type)) {
			propertyBtn.setEnabled(true);
			dialogType = TabWizDefServerNP.DISK_DIALOG_TYPE;
		} else if (TYPE_PING.equals(type)) {
			propertyBtn.setEnabled(true);
			dialogType = TabWizDefServerNP.PING_DIALOG_TYPE;
		} else {
			propertyBtn.setEnabled(false);
		}
	}

	/**
	 * Replaces the static type and use labels with localized text from the bundle, keyed by this
	 * class name, and sets button and title captions. It then loads policy defaults: ping values
	 * on every platform, disk values only on Windows servers.
	 */
	private void init() {

		ResourceBundle rb = clpHead.getI18N();
		TabWizDefServerNP.NOT_USE = CalnotiaI18N.getLabel(rb,
				this.getClass().toString(), "NOT_USE");

		TabWizDefServerNP.USE = CalnotiaI18N.getLabel(rb,
				this.getClass().toString(), "USE");

		TabWizDefServerNP.TYPE_PING = CalnotiaI18N.getLabel(rb, this.getClass()
				.toString(), "TYPE_PING");

		TabWizDefServerNP.TYPE_COM = CalnotiaI18N.getLabel(rb, this.getClass()
				.toString(), "TYPE_COM");
		TabWizDefServerNP.TYPE_DISK = CalnotiaI18N.getLabel(rb, this.getClass()
				.toString(), "TYPE_DISK");

		TabWizDefServerNP.TYPE_MAJORITY = CalnotiaI18N.getLabel(rb, this
				.getClass().toString(), "TYPE_MAJORITY");

		TabWizDefServerNP.TYPE = CalnotiaI18N.getLabel(rb, this.getClass()
				.toString(), "TYPE");

		TabWizDefServerNP.PING_TARGET = CalnotiaI18N.getLabel(rb, this
				.getClass().toString(), "PING_TARGET");

		CalnotiaI18N.setBundle(this.titleLabel, rb, this.getClass().toString(),
				"titleLabel");

		CalnotiaI18N.setBundle(this.addBtn, rb, this.getClass().toString(),
				"comAdd");
		CalnotiaI18N.setBundle(this.removeBtn, rb, this.getClass().toString(),
				"comRemove");

		CalnotiaI18N.setBundle(this.propertyBtn, rb,
				this.getClass().toString(), "propertyBtn");

		CalnotiaI18N.setBundle(this.resetBtn, rb, this.getClass().toString(),
				"resetBtn");

		propertySettingMap.put("Ping Interval", this.cfgClus
				.getPolicyProperty(this.pingPathInterval));
		propertySettingMap.put("Ping Timeout", this.cfgClus
				.getPolicyProperty(this.pingPathTimeout));
		propertySettingMap.put("PingHB Retry Count", this.cfgClus
				.getPolicyProperty(this.pingPathCount));

		if (clpHead.isWindowsServer()) {
			propertySettingMap.put("I/O Wait Time", this.cfgClus
					.getPolicyProperty(this.pathWaitTimeout));
			propertySettingMap.put("Monitor Wait Interval", this.cfgClus
					.getPolicyProperty(this.pathInterval));
			propertySettingMap.put("Timeout", this.cfgClus
					.getPolicyProperty(this.pathTimeout));
			propertySettingMap.put("DiskNP Retry Count", this.cfgClus
					.getPolicyProperty(this.pathCount));
		}

	}

	/**
	 * Cancels any cell edit, then opens the dialog that dialogType selects for the selected row. A
	 * ping dialog returns a new map that replaces the row's map and its target cell. A disk dialog
	 * returns four strings in the order wait time, interval, timeout, count, which are written
	 * into the row's existing map.
	 */
	private void showDetailDialog(ActionEvent e) {
		if (jTable1.isEditing()) {
			jTable1.getCellEditor().cancelCellEditing();
		}
		if (!this.checkDisk || !this.checkPingtarget) {
			return;
		}

		parentDialog = clpHead.getOwnerDialog(this);
		switch (dialogType) {

		case PING_DIALOG_TYPE: {

			Map<String, String> pingRowDetailMap = detailSettingList.get(jTable1
					.getSelectedRow());
			if (pingRowDetailMap != null) {
				pingIntervalStr = pingRowDetailMap.get("Ping Interval");
				pingTimeOutStr = pingRowDetailMap.get("Ping Timeout");
				pingCountStr = pingRowDetailMap.get("PingHB Retry Count");
			}
			ipAddress = (String) jTable1.getValueAt(jTable1.getSelectedRow(),
					1);
			TabPingDetailDialog pingDetailDialog = new TabPingDetailDialog(
					parentDialog, clpHead, ipAddress, true, pingIntervalStr,
					pingTimeOutStr, pingCountStr);
			clpHead.showDialog(clpHead.getOwnerDialog(this), pingDetailDialog);
			if (pingDetailDialog.isOK()) {
				pingRowDetailMap = pingDetailDialog.getText();
				jTable1.setValueAt(
						pingRowDetailMap.get("Seclet Ping Target"), jTable1
								.getSelectedRow(), 1);
				detailSettingList.remove(jTable1.getSelectedRow());
				detailSettingList.add(jTable1.getSelectedRow(),
						pingRowDetailMap);
				// The setValueAt above already republished the ping list, but before the row's map
				// was replaced; this call publishes the new values.
				initPingSettingList();
				if (!wizard) {
					this.applyBtn.setEnabled(true);
				}
				storeDataFlag = true;
			}
			break;
		}
		case DISK_DIALOG_TYPE: {

			Map<String, String> rowDetailMap = detailSettingList.get(jTable1
					.getSelectedRow());
			if (rowDetailMap != null) {
				waitTimeStr = rowDetailMap.get("I/O Wait Time");
				internalStr = rowDetailMap.get("Monitor Wait Interval");
				timeoutStr = rowDetailMap.get("Timeout");
				countStr = rowDetailMap.get("DiskNP Retry Count");
			}

			PropClusTurnWinNpDiskEdit diskPanel = new PropClusTurnWinNpDiskEdit(
					parentDialog, clpHead, waitTimeStr, internalStr, timeoutStr,
					countStr);
			clpHead.showDialog(clpHead.getOwnerDialog(this), diskPanel);
			if (diskPanel.isOK()) {
				String[] returnData = diskPanel.getText();

				rowDetailMap.put("I/O Wait Time", returnData[0]);
				rowDetailMap.put("Monitor Wait Interval", returnData[1]);
				rowDetailMap.put("Timeout", returnData[2]);
				rowDetailMap.put("DiskNP Retry Count", returnData[3]);
				detailSettingList.remove(jTable1.getSelectedRow());
				detailSettingList.add(jTable1.getSelectedRow(), rowDetailMap);
				if (!wizard) {
					this.applyBtn.setEnabled(true);
				}
				storeDataFlag = true;
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Replaces the row's detail map with policy defaults for the new type: four disk values, three
	 * ping values, or an empty map for COM and majority.
	 */
	public void updateDetailSetting(String type, int currentRow) {
		Map<String, String> datamap = new HashMap<String, String>();
		if (TYPE_DISK.equals(type)) {
			datamap.put("I/O Wait Time", propertySettingMap
					.get("I/O Wait Time"));
			datamap.put("Monitor Wait Interval", propertySettingMap
					.get("Monitor Wait Interval"));
			datamap.put("Timeout", propertySettingMap.get("Timeout"));
			datamap.put("DiskNP Retry Count", propertySettingMap
					.get("DiskNP Retry Count"));
		} else if (TYPE_PING.equals(type)) {
			datamap.put("Ping Interval", propertySettingMap.get("Ping Interval"));
			datamap.put("Ping Timeout", propertySettingMap.get("Ping Timeout"));
			datamap.put("PingHB Retry Count", propertySettingMap
					.get("PingHB Retry Count"));
		}
		detailSettingList.remove(currentRow);
		detailSettingList.add(currentRow, datamap);
	}

	/**
	 * Gathers the detail maps of ping rows in table order and hands them to the cluster
	 * configuration; it relies on detailSettingList having one entry per row.
	 */
	public void initPingSettingList() {
		List<Map<String, String>> pingSettingList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < jTable1.getRowCount(); i++) {
			String rowvalue = (String) jTable1.getValueAt(i, 0);
			if (TYPE_PING.equals(rowvalue)) {
				pingSettingList.add(detailSettingList.get(i));
			}
		}
		clpHead.getCfgCluster().setPingSettingList(pingSettingList);

	}

	/**
	 * Appends a row with the platform default: on Windows a COM row with "-" and blank servers;
	 * elsewhere a ping row with a blank target, USE for every server and default ping details. The
	 * map is added before addRow because the model listener reads detailSettingList as soon as the
	 * row appears.
	 */
	public void addBtn_actionPerformed(ActionEvent e) {
		if (jTable1.isEditing()) {
			jTable1.getCellEditor().cancelCellEditing();
		}
		if (!this.checkDisk || !this.checkPingtarget) {
			return;
		}
		int selectRow = this.jTable1.getSelectedRow();

		DataCenter dataCenter = this.cfgClus.getDataCenter();
		List<String> serNameList = dataCenter.getAllServers();

		String[] str = new String[this.getTableColumnIndex(serNameList.size())];
		String defaultStr = "";
		if (clpHead.isWindowsServer()) {
			str[0] = TYPE_COM;
			str[1] = "-";
			defaultStr = "";
		} else {
			str[0] = TYPE_PING;
			str[1] = "";
			defaultStr = USE;
		}

		for (int i = 0; i < serNameList.size(); i++) {

			str[this.getTableColumnIndex(i)] = defaultStr;
		}
		Map<String, String> dataMap = new HashMap<String, String>();
		detailSettingList.add(dataMap);
		if (!clpHead.isWindowsServer()) {
			dataMap
					.put("Ping Interval", propertySettingMap
							.get("Ping Interval"));
			dataMap.put("Ping Timeout", propertySettingMap.get("Ping Timeout"));
			dataMap.put("PingHB Retry Count", propertySettingMap
					.get("PingHB Retry Count"));
		}
		this.jDTaM1.addRow(str);

		// With nothing selected before, the first row is selected so Property and dialogType
		// follow a real row.
		if (selectRow < 0) {
			this.jTable1.setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * Removes the selected row and its detail map, the map first for the same listener reason as
	 * in Add. The selection stays at the same index if a row is still there, otherwise it moves up
	 * one: with 3 rows, removing index 2 selects index 1.
	 */
	public void removeBtn_actionPerformed(ActionEvent e) {
		if (jTable1.isEditing()) {
			jTable1.getCellEditor().cancelCellEditing();
		}
		if (!this.checkDisk || !this.checkPingtarget) {
			return;
		}
		int selectRow = this.jTable1.getSelectedRow();
		if (selectRow == -1)
			return;
		detailSettingList.remove(selectRow);
		jDTaM1.removeRow(selectRow);
		if (this.jTable1.getRowCount() == 0) {
			propertyBtn.setEnabled(false);
		}
		if (this.jTable1.getRowCount() >= selectRow + 1) {
			this.jTable1.setRowSelectionInterval(selectRow, selectRow);
		} else if (selectRow > 0) {
			this.jTable1.setRowSelectionInterval(selectRow - 1, selectRow - 1);
		}

	}

	/**
	 * Treats null and whitespace-only strings as empty.
	 */
	private static boolean isEmpty(String str) {
		return ((null == str) || ("".equals(str.trim().toString()))) ? true
				: false;
	}

	/**
	 * Rebuilds all four holders from the table in row order. Each row's server cells become
	 * DeviceProperty entries keyed by column name. Ping rows also carry their target, and detail
	 * values are kept only when they differ from the policy default, so defaults are never written
	 * per entry.
	 */
	private void TblData2NPData() {
		NPComSettings = new NPSettings();
		NPDiskSettings = new NPSettings();
		NPMajoSettings = new NPSettings();
		NPPingSettings = new NPSettings();
		for (int i = 0; i < this.jTable1.getRowCount(); i++) {
			String rowvalue = (String) this.jTable1.getValueAt(i, 0);
			NPProperty property = new NPProperty();
			DeviceProperty deviceProperty = new DeviceProperty(devComType);
			for (int j = 2; j < this.jTable1.getColumnCount(); j++) {
				deviceProperty.setServerInfo(this.jTable1.getColumnName(j),
						(String) this.jTable1.getValueAt(i, j));
			}
			property.setDevice(deviceProperty);

			if (TYPE_PING.equals(rowvalue)) {
				property.setProperty("Seclet Ping Target", (String) this.jTable1
						.getValueAt(i, 1));
				Map<String, String> dataMap = detailSettingList.get(i);
				if (dataMap != null) {
					if (!propertySettingMap.get("Ping Interval").equals(
							dataMap.get("Ping Interval"))) {
						property.setProperty("Ping Interval", dataMap
								.get("Ping Interval"));
					}
					if (!propertySettingMap.get("Ping Timeout").equals(
							dataMap.get("Ping Timeout"))) {// 缺省 デフォルト
						property.setProperty("Ping Timeout", dataMap
								.get("Ping Timeout"));
					}

					if (!propertySettingMap.get("PingHB Retry Count").equals(
							dataMap.get("PingHB Retry Count"))) {
						property.setProperty("PingHB Retry Count", dataMap
								.get("PingHB Retry Count"));
					}
				}

			}
			if (TYPE_DISK.equals(rowvalue)) {
				Map<String, String> dataMap = detailSettingList.get(i);
				if (dataMap != null) {

					if (!propertySettingMap.get("I/O Wait Time").equals(
							dataMap.get("I/O Wait Time"))) {
						property.setProperty("I/O Wait Time", dataMap
								.get("I/O Wait Time"));
					}

					if (!propertySettingMap.get("Monitor Wait Interval").equals(
							dataMap.get("Monitor Wait Interval"))) {
						property.setProperty("Monitor Wait Interval", dataMap
								.get("Monitor Wait Interval"));
					}

					if (!propertySettingMap.get("Timeout")
							.equals(dataMap.get("Timeout"))) {
						property.setProperty("Timeout", dataMap.get("Timeout"));
					}

					if (!propertySettingMap.get("DiskNP Retry Count").equals(
							dataMap.get("DiskNP Retry Count"))) {
						property.setProperty("DiskNP Retry Count", dataMap
								.get("DiskNP Retry Count"));
					}
				}
			}
			if (TYPE_COM.equals(rowvalue)) {
				NPComSettings.addNP(property);
			} else if (TYPE_DISK.equals(rowvalue)) {
				NPDiskSettings.addNP(property);
			} else if (TYPE_PING.equals(rowvalue)) {
				NPPingSettings.addNP(property);
			} else if (TYPE_MAJORITY.equals(rowvalue)) {
				NPMajoSettings.addNP(property);
			}
		}
	}

	/**
	 * Counts rows per type and rejects a ping row with a blank target. After each row, each count
	 * is compared with its ID range size from getMaxByType, then the total with the cluster
	 * maximum. Only when all of that passes are the holders rebuilt and the COM rule checked.
	 */
	private boolean checkNPCount() {
		int comNPCount = 0;
		int diskNPCount = 0;
		int pingNPCount = 0;
		int majoNPCount = 0;
		for (int i = 0; i < this.jTable1.getRowCount(); i++) {
			String rowvalue = (String) this.jTable1.getValueAt(i, 0);
			if (rowvalue.equals(TYPE_COM)) {
				comNPCount++;
			} else if (rowvalue.equals(TYPE_DISK)) {
				diskNPCount++;
			} else if (rowvalue.equals(TYPE_PING)) {
				String value = (String) this.jTable1.getValueAt(i, 1);
				if (value == null || "".equals(value)) {
					this.checkPingtarget = false;
					WinMsgBox.showDialog(clpHead, this, 3043);
					this.checkPingtarget = true;
					return false;
				}
				pingNPCount++;

			} else if (rowvalue.equals(TYPE_MAJORITY)) {
				majoNPCount++;
			}

			if (comNPCount > getMaxByType(devComType)) {
				WinMsgBox.showDialog(clpHead, this, 3054);
				return false;
			} else if (diskNPCount > getMaxByType(devDiskType)) {
				WinMsgBox.showDialog(clpHead, this, 3055);
				return false;
			} else if (majoNPCount > getMaxByType(devMajoType)) {
				WinMsgBox.showDialog(clpHead, this, 3057);
				return false;
			} else if (pingNPCount > getMaxByType(devPingType)) {
				WinMsgBox.showDialog(clpHead, this, 3056);
				return false;
			}
		}
		if (jTable1.getRowCount() > Integer.parseInt(cfgClus.getProperty(this.xmlPathNPMax))) {
			WinMsgBox.showDialog(clpHead, this, 3042);
			return false;
		}
		TblData2NPData();
		if (!checkComSettingOnServer(NPComSettings)) {
			return false;
		}
		return true;
	}

	/**
	 * For each COM entry, counts the servers with a non-blank value: three or more fails at once.
	 * If any entry has exactly one, one confirmation is shown after the loop, and any answer other
	 * than 0 stops the apply.
	 */
	private boolean checkComSettingOnServer(NPSettings npSettings) {
		boolean oneSettingFlag = false;
		if (npSettings != null && npSettings.getNPCount() != 0) {
			for (int i = 0; i < npSettings.getNPCount(); i++) {
				NPProperty property = npSettings.getNPAt(i);
				DeviceProperty device = property.getDevice();
				HashMap<String, String> infoOnServer = device.getAllSerSetting();
				if (infoOnServer.size() >= 1) {
					int count = 0;
					Set<String> allServerName = infoOnServer.keySet();
					for (String serverName : allServerName) {
						if (!"".equals(infoOnServer.get(serverName))) {
							count++;
						}
					}
					if (count >= 3) {
						WinMsgBox.showDialog(clpHead, this, 3041);
						return false;
					} else if (count == 1) {
						oneSettingFlag = true;
					}
				}

			}
			// 警告メッセージボックス
			if (oneSettingFlag) {
				int returnValue = -1;
				returnValue = WinMsgBox.showDialog(clpHead, this, 3040);
				if (returnValue != 0)
					return false;

			}
		}
		return true;
	}

	/**
	 * Accepts one letter, a colon and an optional backslash: "C:" and "c:\" pass, while "CC:" or
	 * "C:\data" fail and show a message.
	 */
	private boolean diskDeviceCheck(String str) {
		Pattern pattern = Pattern.compile("[A-Za-z]:\\x5C?");
		Matcher m = pattern.matcher(str);
		if (!m.matches()) {
			this.checkDisk = false;
			WinMsgBox.showDialog(clpHead, this, 3045);
			this.checkDisk = true;
			return false;
		}
		return true;
	}

	/**
	 * Size of the type's inclusive ID range from turnIdBytype: for bounds 10000 and 10099 this
	 * gives 100.
	 */
	private int getMaxByType(String deviceType) {

		int[] typeId = new int[2];
		typeId = cfgClus.turnIdBytype(deviceType, clpHead);
		int typeMax = typeId[1] + 1 - typeId[0];

		return typeMax;
	}

	/**
	 * COM ネットワークパーティションの設定を書き込む
	 * 
	 */
	private void storeComNpSettings() {
		removeDeviceByType(devComType, clpHead);
		if (this.NPComSettings != null && this.NPComSettings.getNPCount() != 0) {
			DataCenter dataCenter = this.cfgClus.getDataCenter();
			List<String> serNameList = dataCenter.getAllServers();
			for (int i = 0; i < NPComSettings.getNPCount(); i++) {
				NPProperty property = this.NPComSettings.getNPAt(i);
				int tmpIFNoInt = i + 1;
				String npTypeName = npComType + Integer.toString(tmpIFNoInt);

				cfgClus.createNetworkpartition(npTypeName, npComType);
				CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(this.cfgClus,
						npTypeName, npComType);
				cfgNP.setProperty("device",
						Integer.toString(tbl2cfg(tmpIFNoInt, comDevMinID)));

				storeDeviceSetting(serNameList, property, TYPE_COM,
						tmpIFNoInt, comDevMinID, comDevMaxID, devComType,
						"com");

			}
		}
	}

	/**
	 * 現在このデバイスを使用しているＮＰを削除
	 * 
	 */
	private void removeDeviceByType(String type, CalnotiaHead clphead) {
		// Removes every server device of the given type, so writing starts from no devices of that
		// type.
		cfgClus.removeEnumDevice(type, clphead);
	}

	/**
	 * cfg2Table: <br>
	 * turn cluster.xml ID to ID table
	 */
	private int cfg2tbl(int cfg, int minID) {
		return intExchange(cfg, true, minID);
	}

	/**
	 * tbl2Cfg: <br>
	 * turn ID table ID to cluster.xml
	 */
	private int tbl2cfg(int tbl, int minID) {
		return intExchange(tbl, false, minID);
	}

	/**
	 * cfg2Table internal string manipulation
	 */
	private String cfg2tbl(String cfg, int minID) {
		return Integer.toString(cfg2tbl(Integer.parseInt(cfg), minID));
	}

	/**
	 * tbl2Cfg internal string manipulation
	 */
	private String tbl2cfg(String tbl, int minID) {
		return Integer.toString(tbl2cfg(Integer.parseInt(tbl), minID));
	}

	/**
	 * intExchange:<br>
	 * 相互変換<br>
	 * flg->true : cfg2tbl <br>
	 * flg->false : tbl2cfg
	 */
	private int intExchange(int data, boolean cfg2tbl, int minID) {
		int ret;
		if (cfg2tbl) {
			ret = data - minID + 1;
		} else {
			ret = data + minID - 1;
		}
		return ret;
	}

	/**
	 * Writes nothing when the entry's id would exceed maxId. Otherwise each server gets a device
	 * element with that id and type. A disk server stores the GUID found for its drive as info
	 * (blank when none) and the drive in extend. Other types store "1" for USE, the value itself
	 * such as a COM port, or a blank for NOT_USE or empty. Returns the ping target for ping
	 * entries, else null.
	 */
	public String storeDeviceSetting(List<String> serNameList,
			NPProperty property, String type, int tmpIFNoInt, int minId,
			int maxId, String nptype, String deviceType) {
		String IPstr = null;
		if (tbl2cfg(tmpIFNoInt, minId) <= maxId) {
			String str = null;
			String info = null;
			CalnotiaDataDisk diskdata = new CalnotiaDataDisk();
			DeviceProperty deviceProperty = new DeviceProperty(deviceType);
			for (int j = 0; j < serNameList.size(); j++) {
				CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(this.cfgClus,
						serNameList.get(j));
				deviceProperty = property.getDevice();
				str = deviceProperty.getServerInfo(serNameList.get(j));
				// type is compared by reference, so callers must pass the TYPE_ fields themselves,
				// as the store methods here do.
				if (type == TYPE_PING) {
					IPstr = property
							.getProperty("Seclet Ping Target");
				}
				cfgSvr.setAttribute("device", "id", Integer.toString(tbl2cfg(
						tmpIFNoInt, minId)));
				String key = CalnotiaXML.makeAttribPath("device", "id", Integer
						.toString(tbl2cfg(tmpIFNoInt, minId)))
						+ "/";
				cfgSvr.setProperty(key + "type", nptype);
				String key2 = CalnotiaXML.makeAttribPath("device", "id", Integer
						.toString(tbl2cfg(tmpIFNoInt, minId)))
						+ "/";
				if (type == TYPE_DISK) {
					info = CalnotiaDataDisk.getGuidByDrive(clpHead, serNameList
							.get(j), str);
					if (info == null) {
						info = "";
					}
					cfgSvr.setProperty(key2 + "info", info);
					if ("".equals(str)) {
						cfgSvr.setProperty(key2 + "extend", "");
					} else {
						if (USE.equals(str)) {
							str = "1";
						}
						cfgSvr.setProperty(key2 + "extend", str);
					}
				} else {
					if(!NOT_USE.equals(str)&&!"".equals(str)){
						if (USE.equals(str)) {
							str = "1";
						}
						cfgSvr.setProperty(key2 + "info", str);
					}else{
						cfgSvr.setProperty(key2 + "info", "");
					}
				}

			}
		}
		return IPstr;
	}

	/**
	 * Ping entry n becomes pingnpN with device id 10200 + n - 1. Interval, timeout and retry count
	 * are written only when the entry carries them, meaning they differed from the defaults. A
	 * non-blank target is written as groups by setNP.
	 */
	public void storePingNpSettings() {
		removeDeviceByType(devPingType, clpHead);
		if (this.NPPingSettings != null && this.NPPingSettings.getNPCount() != 0) {
			DataCenter dataCenter = this.cfgClus.getDataCenter();
			List<String> serNameList = dataCenter.getAllServers();
			for (int j = 0; j < NPPingSettings.getNPCount(); j++) {
				NPProperty property = this.NPPingSettings.getNPAt(j);
				DeviceProperty deviceProperty = property.getDevice();
				String npTypeName = npPingType + Integer.toString((j + 1));
				int tmpIFNoInt = j + 1;
				cfgClus.createNetworkpartition(npTypeName, npPingType);
				CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(this.cfgClus,
						npTypeName, npPingType);
				cfgNP.setProperty("device",
						Integer.toString(tbl2cfg(tmpIFNoInt, pingDevMin)));
				String ipStr = storeDeviceSetting(serNameList, property,
						TYPE_PING, tmpIFNoInt, pingDevMin, pingDevmax,
						devPingType, "ping");
				if(property.getProperty("Ping Interval")!=null){
					cfgNP.setProperty(this.xmlPathInterval, property.getProperty("Ping Interval"));
				}
				if(property.getProperty("Ping Timeout")!=null){
					cfgNP.setProperty(this.xmlPathTimeout, property.getProperty("Ping Timeout"));
				}
				if(property.getProperty("PingHB Retry Count")!=null){
					cfgNP.setProperty(this.xmlPathCount, property.getProperty("PingHB Retry Count"));
				}
				if (ipStr != null && !"".equals(ipStr.trim())) {
					setNP(tmpIFNoInt, ipStr);
				}
			}
		}
	}

	/**
	 * Clears existing grp elements, then writes grp id g, list id i and ip for every address. For
	 * "a,b;c" that gives grp 0 with list 0 a and list 1 b, then grp 1 with list 0 c.
	 * StringTokenizer skips empty tokens, so stray separators add no elements.
	 */
	private void setNP(int id, String IP) {
		String npTypeName = null;
		String strGrpList = null;
		npTypeName = npPingType + id;
		strGrpList = IP;
		CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(this.cfgClus, npTypeName,
				npPingType);
		ArrayList enumGrps = cfgNP.openEnum(PROP_NAME_GRP);
		for (int j = 0; j < enumGrps.size(); j++) {
			cfgNP.removeEnumElement(enumGrps, j);
		}
		cfgClus.closeEnum(enumGrps);

		StringTokenizer strGrpListT = new StringTokenizer(strGrpList,
				pauseIpGrp);
		int gNum = strGrpListT.countTokens();
		for (int iStG = 0; iStG < gNum; iStG++) {
			String strIpList = strGrpListT.nextToken().trim();
			cfgNP.setAttribute(PROP_NAME_GRP, "id", Integer.toString(iStG));
			StringTokenizer strIpListT = new StringTokenizer(strIpList, pauseIp);
			int iNum = strIpListT.countTokens();

			for (int iStI = 0; iStI < iNum; iStI++) {
				String strIP = strIpListT.nextToken().trim();

				String key = CalnotiaXML.makeAttribPath(PROP_NAME_GRP, "id",
						Integer.toString(iStG))
						+ "/" + PROP_NAME_LIST;
				cfgNP.setAttribute(key, "id", Integer.toString(iStI));

				String key2 = CalnotiaXML.makeAttribPath(key, "id", Integer
						.toString(iStI))
						+ "/" + PROP_NAME_IP;
				cfgNP.setProperty(key2, strIP);

			}

		}

	}

	/**
	 * Disk entry n becomes disknpN with device id 10100 + n - 1; the four detail values are
	 * written only when the entry carries them.
	 */
	private void storeDiskNpSettings() {
		removeDeviceByType(devDiskType, clpHead);
		if (this.NPDiskSettings != null
				&& this.NPDiskSettings.getNPCount() != 0) {
			DataCenter dataCenter = this.cfgClus.getDataCenter();
			List<String> serNameList = dataCenter.getAllServers();
			for (int j = 0; j < NPDiskSettings.getNPCount(); j++) {
				int tmpIFNoInt = j + 1;
				NPProperty property = this.NPDiskSettings.getNPAt(j);
				property.getDevice();
				String hbType = npDiskType + Integer.toString((j + 1));
				cfgClus.createNetworkpartition(hbType, npDiskType);
				CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(this.cfgClus, hbType,
						npDiskType);
				cfgNP.setProperty("device", Integer.toString(tbl2cfg(
						tmpIFNoInt, diskDevMin)));
				storeDeviceSetting(serNameList, property, TYPE_DISK,
						tmpIFNoInt, diskDevMin, diskDevMax, devDiskType,
						"disk");
				if(property.getProperty("I/O Wait Time")!=null){
					cfgNP.setProperty(this.xmlPathIoWaitTimeout, property.getProperty("I/O Wait Time"));
				}
				if(property.getProperty("Monitor Wait Interval")!=null){
					cfgNP.setProperty(this.xmlPathInterval, property.getProperty("Monitor Wait Interval"));
				}
				if(property.getProperty("Timeout")!=null){
					cfgNP.setProperty(this.xmlPathTimeout, property.getProperty("Timeout"));
				}
				if(property.getProperty("DiskNP Retry Count")!=null){
					cfgNP.setProperty(this.xmlPathCount, property.getProperty("DiskNP Retry Count"));
				}
				
			}
		}

	}

	/**
	 * Majority entry n becomes majonpN with device id 10300 + n - 1; majority rows carry no detail
	 * values.
	 */
	public void storeMajoNpSettings() {
		removeDeviceByType(devMajoType, clpHead);
		if (this.NPMajoSettings != null
				&& this.NPMajoSettings.getNPCount() != 0) {
			DataCenter dataCenter = this.cfgClus.getDataCenter();
			List<String> serNameList = dataCenter.getAllServers();
			for (int j = 0; j < NPMajoSettings.getNPCount(); j++) {
				NPProperty property = this.NPMajoSettings.getNPAt(j);
				DeviceProperty deviceProperty = property.getDevice();
				String npTypeName = npMajoType + Integer.toString((j + 1));
				int tmpIFNoInt = j + 1;
				cfgClus.createNetworkpartition(npTypeName, npMajoType);
				CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(this.cfgClus,
						npTypeName, npMajoType);
				cfgNP.setProperty("device", Integer.toString(tbl2cfg(
						tmpIFNoInt, majoDevMinID)));
				storeDeviceSetting(serNameList, property, TYPE_MAJORITY,
						tmpIFNoInt, majoDevMinID, majoDevMaxID, devMajoType,
						"majo");
			}
		}

	}

	/**
	 * The nth majonp element maps to device id 10300 + n; an entry is kept only when
	 * fetchNpsetting reports devices.
	 */
	private void getMAJONPSetting() {
		NPSettings npsetting = new NPSettings();

		cfgClus.openEnum("server");
		ArrayList enumTypes = cfgClus.openEnum("networkpartition" + "/"
				+ npMajoType);
		for (int n = 0; n < enumTypes.size(); n++) {
			int tmpIFNoInt = n + 1;
			int id = tbl2cfg(tmpIFNoInt, majoDevMinID);
			NPProperty property = new NPProperty();
			DeviceProperty deviceProperty = new DeviceProperty("majo");
			boolean flag = fetchNpsetting(deviceProperty, property, id);
			if (flag) {
				property.setDevice(deviceProperty);
				npsetting.addNP(property);
			}
		}
		NPMajoSettings = npsetting;
	}

	/**
	 * For each server, reads info and extend of the device with the given id; disk uses extend. A
	 * blank ping or majority value becomes NOT_USE and "1" becomes USE. The result is true when
	 * any server has at least one device element of any id.
	 */
	private boolean fetchNpsetting(DeviceProperty deviceProperty,
			NPProperty npProperty, int id) {
		boolean flag = false;
		DataCenter dataCenter = this.cfgClus.getDataCenter();
		List<String> serNameList = dataCenter.getAllServers();
		for (String cfgSvName : serNameList) {
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr(this.cfgClus, cfgSvName);
			ArrayList enumSvDev = cfgSvr.openEnum("device");
			if (enumSvDev.size() != 0) {
				flag = true;
			}
			String key = CalnotiaXML.makeAttribPath("device", "id", Integer
					.toString(id))
					+ "/";
			String infoOnServer = cfgSvr.getProperty(key + "info");
			String extInfo = cfgSvr.getProperty(key + "extend");
			if (deviceProperty.getDeviceType().equals(devDiskType)) {
				infoOnServer = extInfo;
			}
			if ("".equals(infoOnServer)) {
				if (deviceProperty.getDeviceType().equals(devPingType)
						|| deviceProperty.getDeviceType().equals(devMajoType)) {
					infoOnServer = NOT_USE;
				}
			}
			if ("1".equals(infoOnServer)) {
				infoOnServer = USE;
			}
			deviceProperty.setServerInfo(cfgSvName, infoOnServer);

		}
		return flag;

	}

	/**
	 * Appends a column whose identifier is the server object, filled by row type, then restores
	 * widths because the structure change rebuilds the columns.
	 */
	public void serverAdded(ServerChangeEvent e) {
		ServerObject object = (ServerObject) (e.getSource());
		this.jDTaM1.addColumn(object);
		DataCenter dataCenter = this.cfgClus.getDataCenter();
		setTableWith();
	}

	/**
	 * Server index to table column: server 0 is column 2.
	 */
	private int getTableColumnIndex(int index) {
		return index + 2;
	}

	/**
	 * Does nothing when the destination column already shows this server. Otherwise the model
	 * swaps the two columns: moving from 0 to 2 swaps columns 2 and 4.
	 */
	public void serverMoved(ServerChangeEvent e) {
		int fromIndex = e.getFromIndex();
		int toIndex = e.getToIndex();
		ServerObject object = (ServerObject) (e.getSource());
		String svrName = object.getName();
		if (this.jTable1.getColumnName(this.getTableColumnIndex(toIndex))
				.equals(svrName)) {
			return;
		}

		this.jDTaM1.moveColumn(this.getTableColumnIndex(e.getFromIndex()),
				this.getTableColumnIndex(e.getToIndex()));
		setTableWith();
	}

	/**
	 * 设置列宽
	 * 
	 */
	private void setTableWith() {
		int n = this.jTable1.getColumnCount();
		for (int j = 0; j < n; j++) {
			this.jTable1.getTableHeader().getColumnModel().getColumn(j)
					.setPreferredWidth(100);
		}
	}

	/**
	 * Drops the column of the removed server at its former index.
	 */
	public void serverRemoved(ServerChangeEvent e) {
		ServerObject object = (ServerObject) (e.getSource());
		NPTableModel tableModel = (NPTableModel) this.jTable1.getModel();
		tableModel.removeColumn(this.getTableColumnIndex(e.getFromIndex()));
		setTableWith();

	}

	/**
	 * The focused selected cell keeps the table background with selection text color; other
	 * selected cells use both selection colors; unselected cells use the normal colors.
	 */
	class PingTargetRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
			if (isSelected) {
				if (hasFocus) {
					setForeground(table.getSelectionForeground());// カレセル：白
					setBackground(table.getBackground());
				} else {
					setForeground(table.getSelectionForeground());// カレセル、カレラ：白
					setBackground(table.getSelectionBackground());
				}
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			return this;
		}

	}

	/**
	 * Reverse of setNP: joins each group's addresses with "," and the groups with ";", so grp 0
	 * holding a and b and grp 1 holding c read back as "a,b;c".
	 */
	private String getPingTarget(String npName) {
		String tableIp = "";
		CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(this.cfgClus, npName,
				npPingType);
		ArrayList enumGrps = cfgNP.openEnum(PROP_NAME_GRP);
		for (int j = 0; j < enumGrps.size(); j++) {
			if (j != 0) {// 在表格中IP地址间的分隔符为“；”
				tableIp += pauseIpGrp;
			}
			String strGrpId = cfgNP.getEnumAttribute(enumGrps, j, "id");
			String key = CalnotiaXML.makeAttribPath(PROP_NAME_GRP, "id",
					strGrpId)
					+ "/" + PROP_NAME_LIST;
			ArrayList enumLists = cfgNP.openEnum(key);
			for (int i = 0; i < enumLists.size(); i++) {
				String strIp = cfgNP.getEnumProperty(enumLists, i, PROP_NAME_IP);
				if (i != 0) {// 在表格中IP地址间的分隔符为“,”
					tableIp += pauseIp;
				}
				tableIp += strIp;
			}
			cfgClus.closeEnum(enumLists);
		}
		cfgClus.closeEnum(enumGrps);
		return tableIp;
	}

	/**
	 * The nth pingnp element maps to device id 10200 + n. The detail values come from the entry
	 * named by the element's name attribute, and the target from the entry named pingnpN.
	 */
	private void getPingNPSettings() {

		NPSettings npsetting = new NPSettings();
		String[] row = { null, null, null, null };
		ArrayList enumTypes = cfgClus.openEnum("networkpartition" + "/"
				+ npPingType);
		for (int j = 0; j < enumTypes.size(); j++) {
			int tmpIFNoInt = j + 1;
			String npTypeName = npPingType + Integer.toString(j + 1);
			int id = tbl2cfg(tmpIFNoInt, pingDevMin);
			DeviceProperty deviceProperty = new DeviceProperty(devPingType);
			NPProperty npProperty = new NPProperty();
			boolean flag = fetchNpsetting(deviceProperty, npProperty, id);
			if (flag) {
				row[0] = cfgClus.getEnumAttribute(enumTypes, j, "name");
				CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(this.cfgClus, row[0],
						npPingType);

				npProperty.setProperty("Ping Interval", cfgNP
						.getProperty(xmlPathInterval));
				clpHead.LOG(32,
						"NETWORKPARTITION 「Interval」２: " + row[1]);
				npProperty.setProperty("Ping Timeout", cfgNP
						.getProperty(xmlPathTimeout));
				clpHead.LOG(32,
						"NETWORKPARTITION 「Timeout」２: " + row[2]);
				npProperty.setProperty("PingHB Retry Count", cfgNP
						.getProperty(xmlPathCount));
				clpHead.LOG(32,
						"NETWORKPARTITION 「Count」２: " + row[3]);

				String ipStr = getPingTarget(npTypeName);

				npProperty.setProperty("Seclet Ping Target", ipStr);
				npProperty.setDevice(deviceProperty);
				npsetting.addNP(npProperty);

			}
		}
		cfgClus.closeEnum(enumTypes);
		NPPingSettings = npsetting;
	}

	/**
	 * Loads disk NPs by enum position. The name may be null, as the log notes, and a null name is
	 * still passed to CalnotiaCfgNP.
	 */
	private void getDiskNPSettings() {

		NPSettings npsetting = new NPSettings();

		ArrayList enumTypes = cfgClus.openEnum("networkpartition" + "/"
				+ npDiskType);
		clpHead.LOG(32, "NETWORKPARTITION disknp数: "
				+ enumTypes.size());
		for (int j = 0; j < enumTypes.size(); j++) {
			// The jth disknp element maps to device id 10100 + j; the detail values are read
			// through the element's name attribute.
			int id = tbl2cfg(j + 1, diskDevMin);
			String[] row = { null, null, null, null, null };
			NPProperty npProperty = new NPProperty();
			DeviceProperty deviceProperty = new DeviceProperty(devDiskType);
			row[0] = cfgClus.getEnumAttribute(enumTypes, j, "name");
			if (row[0] == null) {
				clpHead
						.LOG(32, "NETWORKPARTITION disknp数: "
								+ j + "個目：" + row[0] + " name無しのdisknp(IO待ち時間のあるとこ)");
			} else {
				clpHead.LOG(32, "NETWORKPARTITION disknp数: "
						+ j + "個目：" + row[0]);
			}
			boolean flag = fetchNpsetting(deviceProperty, npProperty, id);
			if (flag) {
				CalnotiaCfgNP cfgNP = new CalnotiaCfgNP(this.cfgClus, row[0],
						npDiskType);

				npProperty.setProperty("I/O Wait Time", cfgNP
						.getProperty(xmlPathIoWaitTimeout));
				clpHead.LOG(32,
						"NETWORKPARTITION 「IO待ち時間」1: " + row[1]);
				npProperty.setProperty("Monitor Wait Interval", cfgNP
						.getProperty(xmlPathInterval));
				npProperty.setProperty("Timeout", cfgNP
						.getProperty(xmlPathTimeout));
				npProperty.setProperty("DiskNP Retry Count", cfgNP
						.getProperty(xmlPathCount));
				npProperty.setDevice(deviceProperty);
				npsetting.addNP(npProperty);

			}

		}
		NPDiskSettings = npsetting;
		cfgClus.closeEnum(enumTypes);
	}

	/**
	 * The nth comnp element maps to device id 10000 + n; entries are kept only when fetchNpsetting
	 * reports devices.
	 */
	private void getComNPSetting() {

		NPSettings npsetting = new NPSettings();

		ArrayList enumTypes = cfgClus.openEnum("networkpartition" + "/"
				+ npComType);
		for (int n = 0; n < enumTypes.size(); n++) {
			int id = tbl2cfg(n + 1, comDevMinID);
			NPProperty property = new NPProperty();
			DeviceProperty deviceProperty = new DeviceProperty("com");
			boolean flag = fetchNpsetting(deviceProperty, property, id);
			if (flag) {
				property.setDevice(deviceProperty);
				npsetting.addNP(property);
			}
		}
		NPComSettings = npsetting;
	}

	/**
	 * Ping entries load on every platform, COM, disk and majority only on Windows. The action
	 * value is parsed only when present, so it stays -1 otherwise.
	 */
	private void initAllNPSettings() {
		getPingNPSettings();
		if (clpHead.isWindowsServer()) {
			getComNPSetting();
			getDiskNPSettings();
			getMAJONPSetting();
		}
		if (cfgClus.getProperty(xmlPathNPAction) != null) {
			npActionValue = Integer.parseInt(cfgClus.getProperty(xmlPathNPAction));
		}
	}

	/**
	 * The ping target column is editable only on ping rows; every other cell is editable, and the
	 * editors limit what can be chosen.
	 */
	class NPTableModel extends DefaultTableModel {
		public NPTableModel(String[] colName, int rowCount) {
			super(colName, rowCount);
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			boolean flag = true;
			if (columnIndex == 1) {
				String value = (String) getValueAt(rowIndex, 0);
				if (!TYPE_PING.equals(value)) {
					flag = false;
				} else {
					flag = true;
				}
			}
			return flag;
		}

		/**
		 * Appends the new column's value to every row by type: USE for ping and majority, blank
		 * otherwise.
		 */
		public void addColumn(Object columnName) {
			this.columnIdentifiers.addElement(columnName);

			for (int i = 0; i < this.getRowCount(); i++) {

				Vector rowdata = (Vector) dataVector.get(i);
				String type = (String) getValueAt(i, 0);
				if (TYPE_PING.equals(type) || TYPE_MAJORITY.equals(type)) {
					rowdata.add(USE);
				} else {
					rowdata.add("");
				}
			}
			fireTableStructureChanged();
		}

		/**
		 * An index past the last column is ignored; otherwise the identifier and each row's cell
		 * at that index are removed.
		 */
		public void removeColumn(int index) {
			int n = this.columnIdentifiers.size();
			if (index >= n) {
				return;
			}
			this.columnIdentifiers.remove(index);
			TabWizDefServerLan.TableRowData rowData = null;
			for (int i = 0; i < this.getRowCount(); i++) {
				Vector rowVector = (Vector) dataVector.get(i);
				rowVector.removeElementAt(index);
			}
			fireTableStructureChanged();
		}

		/**
		 * Swaps the two columns' identifiers and cells rather than shifting the columns between
		 * them; an out-of-range index is ignored.
		 */
		public void moveColumn(int fromIndex, int toIndex) {
			int n = this.columnIdentifiers.size();
			if (fromIndex >= n || toIndex >= n) {
				return;
			}

			moveElement(this.columnIdentifiers, fromIndex, toIndex);

			Vector rowVector = null;
			Object fromObject;
			for (int i = 0; i < this.getRowCount(); i++) {
				rowVector = (Vector) dataVector.get(i);
				fromObject = rowVector.get(fromIndex);
				rowVector.set(fromIndex, rowVector.get(toIndex));
				rowVector.set(toIndex, fromObject);
			}
			fireTableStructureChanged();
		}

		private void moveElement(List<Object> list, int fromIndex, int toIndex) {
			Object fromObject = list.get(fromIndex);
			list.set(fromIndex, list.get(toIndex));
			list.set(toIndex, fromObject);
			return;
		}

	}

	/**
	 * Same listener removal as closeCB, for disposal without a close.
	 */
	public void preDispose() {
		if (clpHead != null) {
			clpHead.getCfgCluster().getDataCenter().removeServerChangeListener(
					TabWizDefServerNP.this);
		}

	}

	/**
	 * Disables the table and all four buttons.
	 */
	private void setAllDisable() {
		jTable1.setEnabled(false);
		addBtn.setEnabled(false);
		removeBtn.setEnabled(false);
		propertyBtn.setEnabled(false);
		resetBtn.setEnabled(false);
	}
	/**
	 * False only while a disk or ping target message is showing.
	 */
	public boolean diskValid(){
		return this.checkDisk;
		
	}
	public boolean pingtargetValid(){
		return this.checkPingtarget;
	}

}
