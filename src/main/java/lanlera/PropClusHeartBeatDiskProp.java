/*
 * Shows a modal table editor for one row of heartbeat disk settings, with one line per server
 * known to the data center: the server name, its device info and an editable raw-device value. The
 * constructor picks the row at selectRow from the shared list. The table subclass collects, for
 * each server, the raw devices already set in the other rows and hands them to its combo editor as
 * used items. OK copies the raw-device column back into that row's per-server info, while Cancel,
 * Escape and closing leave it unchanged, and the canPass flag makes OK do nothing while a
 * validation message box is open.
 */
package lanlera;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import pelvenor.TabWizDefServerLan;

import data.DataCenter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.Document;

import util.gui.ComboBoxTableCellRenderer;
import util.gui.DocumnetChecker;
import util.gui.MutexComboBoxCellEditor;

public class PropClusHeartBeatDiskProp extends JDialog
{	
	private CalnotiaHead clpHead = null;
	private DefaultTableModel tabMode = null;
	/**
	 * Every row of the caller's list; read here only to collect raw devices that rows other than
	 * selRow already use.
	 */
	private List<TabWizDefServerLan.TableRowData> allData = null;
	private JTable table = null;
	private List<String> servers = null;
	/**
	 * The row being edited; OK writes the edited values into this object's server infos through
	 * setExtInfo.
	 */
	private TabWizDefServerLan.TableRowData selRowData = null;
	private DataCenter dataCenter = null;
	private int selRow = -1;
	/**
	 * False only while a message box raised by the raw-device editor's checker is showing;
	 * okBtnActionPerformed returns at once while it is false.
	 */
	private boolean canPass = true;
	
	/**
	 * selectRow must be a valid index into data. All fields are set before init() because the
	 * DiskPropTable built there reads servers, allData and selRow in its own constructor.
	 */
	public PropClusHeartBeatDiskProp(Dialog owner, List<TabWizDefServerLan.TableRowData> data, int selectRow,CalnotiaHead head) 
    {
    	super(owner);
    	this.clpHead = head;
    	this.allData = data;
    	selRowData = data.get(selectRow);
        this.selRow = selectRow;
    	dataCenter = clpHead.getCfgCluster().getDataCenter();
    	servers = dataCenter.getAllServers();
    	init();
    }
	
    private void init()
    {
    	JLabel diskProLabel = new JLabel();
        JScrollPane centerPanel = new JScrollPane();
        JPanel upPanel = new JPanel();
        JPanel downPanel = new JPanel();
        JPanel btnPanel = new JPanel();
        JButton okBtn = new JButton();
        JButton cancelBtn = new JButton();
        FlowLayout upFlowLayout = new FlowLayout();
        FlowLayout downFlowLayout = new FlowLayout();
        Container contentPanel =getContentPane();        
        Border borderTmpDescript = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));        
        int loop = 0;
        int srvnum = 0;
        
        ResourceBundle rb = this.clpHead.getI18N();
        
        // Column 2 is the only editable column and matches DiskPropTable.RAW_DEFINE_COLUMN; the
        // two must stay in step.
        String[] colName = { "server", "device", "rawdevice" };
        
        srvnum = servers.size();
        String[][] tabData = new String[srvnum][3];
        TabWizDefServerLan.TableRowData.InfoObject tmpobj = null;
        
        ComboBoxTableCellRenderer comboRender = new ComboBoxTableCellRenderer();
        
        table = new DiskPropTable();
        
        // Row i holds server i, so table rows and the servers list share indexes, which
        // getCellEditor relies on. For servers [A, B], row 1 shows B's info and ext info;
        // getServerInfo must return an object for every server.
        for(loop = 0;loop < srvnum;loop++)
        {
        	tabData[loop][0] = servers.get(loop);
        	tmpobj = selRowData.getServerInfo(servers.get(loop));
        	tabData[loop][1] = tmpobj.getInfo().toString();
        	tabData[loop][2] = tmpobj.getExtInfo().toString();
        }
        
        tabMode = new DefaultTableModel(tabData, colName)
        {
			public boolean isCellEditable(int row, int column)
			{
				return column == 2;
			}
        };
        
        table.setModel(tabMode);
        table.getTableHeader().setReorderingAllowed(false);
        // With no servers the table has no rows, nothing is selected and OK changes nothing.
        if(srvnum > 0)
        	table.setRowSelectionInterval(0, 0);
        
        TableColumn cloumn = table.getColumnModel().getColumn(2);
        cloumn.setCellRenderer(comboRender);

        
        setModal(true);
        setTitle("Disk Property");
        contentPanel.setLayout(new java.awt.BorderLayout());
        contentPanel.add(upPanel, BorderLayout.NORTH);
        contentPanel.add(centerPanel, BorderLayout.CENTER);
        contentPanel.add(downPanel, BorderLayout.SOUTH);
        diskProLabel.setText("diskproperty");
        diskProLabel.setLabelFor(table);
        // 0 and 2 are FlowLayout.LEFT and FlowLayout.RIGHT, so the label sits at the left and the
        // buttons at the right.
        upFlowLayout.setAlignment(0);
        upPanel.setLayout(upFlowLayout);
        upPanel.add(diskProLabel);
        table.getColumnModel().getColumn(0).setPreferredWidth(150);
        table.getColumnModel().getColumn(1).setPreferredWidth(150);
        table.getColumnModel().getColumn(2).setPreferredWidth(150);
        // 0 is JTable.AUTO_RESIZE_OFF, so the three 150-pixel columns keep their widths inside the
        // scroll pane.
        table.setAutoResizeMode(0);
        table.setRowHeight(20);
        centerPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10), centerPanel.getBorder()));
        centerPanel.setViewportView(table);
        centerPanel.setPreferredSize(new Dimension(500,200));        
        TitledBorder titleBorderDescript = new TitledBorder(borderTmpDescript, "titleBorderCenter");
        cancelBtn.setText("Cancel");
        okBtn.setText("OK");
        downFlowLayout.setAlignment(2);
        btnPanel.setLayout(downFlowLayout);
        btnPanel.add(okBtn);
        btnPanel.add(cancelBtn);
        downPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        downPanel.setLayout(new java.awt.BorderLayout());
        downPanel.add(btnPanel, BorderLayout.SOUTH);
        
        okBtn.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                okBtnActionPerformed(e);
            }
        });
        
        cancelBtn.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                cancelBtnActionPerformed(e);
            }
        });
        
        // Enter triggers OK; key code 27 is Escape, which closes without saving.
        getRootPane().setDefaultButton(okBtn);
        clpHead.addEscapeKeyListener((JPanel)getContentPane(),
            new KeyAdapter()
            {

                public void keyPressed(KeyEvent e)
                {
                    if(e.getKeyCode() == 27)
                    	escapeKey_actionPerformed(e);
                }
            });     
        
        // Each component is registered with the resource bundle under this class name and its own
        // key.
        CalnotiaI18N.setBundle(titleBorderDescript, rb, getClass().toString(), "titleBorderDescript");
        CalnotiaI18N.setBundle(diskProLabel, rb, getClass().toString(), "diskProLabel");
        CalnotiaI18N.setBundle(okBtn, rb, getClass().toString(), "okBtn");
        CalnotiaI18N.setBundle(cancelBtn, rb, getClass().toString(), "cancelBtn");        
        CalnotiaI18N.setBundle(table, rb, getClass().toString(), "table");
        CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");
        
        pack();
    }
    
    /**
     * Shows each combo item through the i18n bundle, using the item's text as the key under the
     * dialog's class name; the item must not be null because toString is called on it.
     */
    class ComboBox18NRenderer extends BasicComboBoxRenderer 
    {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
        {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            String i18nTxt = CalnotiaI18N.getLabel(clpHead.getI18N(),
                                        PropClusHeartBeatDiskProp.this.getClass().toString(), value.toString());
            setText(i18nTxt);
            return this;
        }
    } 
    
    /**
     * Takes the server name from column 0 and stores the column 2 value into that server's info in
     * the edited row. Example: rows [A, d1, raw1] and [B, d2, ""] give A the ext info raw1 and B
     * the empty string.
     */
    private void okBtnActionPerformed(ActionEvent e)
    {    
    	if(!canPass)
			return;
    	
        String srvname = null;
    	for(int i=0;i<servers.size();i++)
    	{
    		srvname = table.getValueAt(i, 0).toString();
    		selRowData.getServerInfo(srvname).setExtInfo(table.getValueAt(i, 2));
    	}
    	dispose();
    }
    
    private void cancelBtnActionPerformed(ActionEvent e)
    {    	
    	dispose();
    }
    
    /**
     * 205 is WindowEvent.WINDOW_ACTIVATED; the table gets focus on each activation before normal
     * processing continues.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if(e.getID() == 205)
            table.requestFocusInWindow();
        super.processWindowEvent(e);
    }
    
    private void escapeKey_actionPerformed(KeyEvent e)
    {
        dispose();
    }  
    
    /**
     * Table that hands out one cached combo editor per server for the raw-device column and a
     * combo renderer for every cell.
     */
    class DiskPropTable extends JTable
    {
    	public static final int RAW_DEFINE_COLUMN = 2;
    	
    	/**
    	 * Server name to the raw devices set for that server in rows other than selRow, filled
    	 * once in the constructor.
    	 */
    	private Map<String,  ArrayList<String>> usedRawDevice = new HashMap<String,  ArrayList<String>>();
    	
    	/**
    	 * Server name to its editor, created on the first edit of that server's row and reused on
    	 * later edits.
    	 */
    	private Map<String, MutexComboBoxCellEditor> rawEditorList = new HashMap<String, MutexComboBoxCellEditor>();
    	
        public DiskPropTable()
        {
        	initUsedList();
        	setRowHeight(20);
        }       
              
		private boolean emptyStr(String str)
		{
		    if(str != null && str.trim().length() > 0)
		        return false;
		    return true;
		}     
		
        /**
         * Builds a new combo editor whose checker rejects text that CalnotiaTextFormat marks as an
         * invalid path and shows a message box; canPass is cleared around each box so OK does
         * nothing until it closes.
         */
        private MutexComboBoxCellEditor getDiskMutexEditor()
        {
            DocumnetChecker checker = new DocumnetChecker()
        	{
				public boolean checkValue(Object value)
				{
					if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, value.toString()))
					{
						canPass = false;
						WinMsgBox.showDialog(clpHead, PropClusHeartBeatDiskProp.this, 14);
						canPass = true;
						return false;
					}
					return true;
				}
				
				public Document getDocument()
				{
					return new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath,1023);
				}

				// Called for a duplicate choice, with the same canPass bracket around the message
				// box as checkValue.
				public void showDupMsg()
				{
					canPass = false;
					WinMsgBox.showDialog(clpHead, PropClusHeartBeatDiskProp.this, 3009);
					canPass = true;
				}
        	};
        	return new MutexComboBoxCellEditor(1,true,checker,clpHead,true);
        }
        
        /**
         * Only RAW_DEFINE_COLUMN gets an editor; other columns return null. The first edit of a
         * row creates that server's editor, caches it and passes it the other rows' raw devices.
         * Each call then offers the server's device list from the data center together with the
         * cell's current value.
         */
        public TableCellEditor getCellEditor(int row, int column)
        {
        	if(column == RAW_DEFINE_COLUMN)
        	{
        		MutexComboBoxCellEditor editor = rawEditorList.get(servers.get(row));
        		if(editor == null)
        		{
        			editor = getDiskMutexEditor(); 
        			rawEditorList.put(servers.get(row), editor);
        			ArrayList<String> list = usedRawDevice.get(servers.get(row));
        			editor.addUsedItem(list);
        			editor.setRenderer(new ComboBox18NRenderer());
        		}
        		
    	        String value = (String)getValueAt(row, column);
    	        List<String> rawDev = dataCenter.getServerObject(servers.get(row)).getDevInfo(2);
    	        // Puts an empty choice at index 0; initUsedList skips empty values, so choosing it
    	        // never marks a device as used.
    	        rawDev.add(0, "");
        		return editor.getEditor(rawDev, value);
        	}
        	return null;
        }                   
        
        /**
         * Builds a fresh combo renderer with i18n item labels on every call and for every column.
         */
        public TableCellRenderer getCellRenderer(int row, int column)
        {
            TableCellRenderer renderer = new ComboBoxTableCellRenderer();
            ((JComboBox)renderer).setRenderer(new ComboBox18NRenderer());
            return renderer;
        }               

        /**
         * For each server, gathers the non-empty raw devices of all rows except selRow. Example:
         * three rows, selRow 1, and server A holding raw1, raw2 and "" in rows 0 to 2 give A the
         * list [raw1].
         */
        private void initUsedList()
		{
			for(int svrIndex = 0;svrIndex < servers.size();svrIndex ++)
			{
				String svrName = servers.get(svrIndex);
				ArrayList<String> tmpList = new ArrayList<String>();
				for(int row = 0;row < allData.size();row ++)
				{
					if(row == selRow)
						continue;
					String tmpRawDev = allData.get(row).getServerInfo(svrName).getExtInfo().toString();
					if(!"".equals(tmpRawDev))
						tmpList.add(tmpRawDev);
				}
				usedRawDevice.put(svrName, tmpList);
			}
				
			
		}

    }    
}
