/*
 * Shows a modal dialog where the user picks which kinds of data to update, using the ip and device
 * checkboxes, and which servers to update. The servers come from a table listing every server of
 * the configured data center, each with a checkbox that starts checked. The constructor builds
 * everything through init. The caller then shows the dialog, which blocks because it is modal, and
 * after it closes reads getOkFlag, getUpdateType and getServerList. Listeners keep the header
 * checkbox, the row checkboxes and the OK button's enabled state in step.
 */
package calnotia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class DataUpdateOptionSetDialog extends JDialog
{
    /**
     * Values returned by getUpdateType; UPDATE_ALL is not the bitwise OR of the other two, so
     * callers must compare for equality rather than test bits.
     */
    public static final int UPDATE_NETINFO = 1;
    public static final int UPDATE_DEVINFO = 2;
    public static final int UPDATE_ALL     = 10;

    
    /**
     * Backing rows for the table model: column 0 holds a Boolean selection flag and column 1 the
     * server name; filled once in init.
     */
    private Object[][] tableData;
    
    private CalnotiaHead clpHead = null;      // メインクラス
    
    private List<String> servers = null;
    /**
     * Row count of the table, taken from the server list in init; every loop over the rows in this
     * class is bounded by it.
     */
    int srvnum = 0;       // サーバ数

    private JCheckBox ip = new JCheckBox();
    private JCheckBox device = new JCheckBox();

    private JButton ok = new JButton();
    private JButton cancel = new JButton();
    private JTable serverList;

    /**
     * Model behind serverList; only its checkbox column is editable, and its change events drive
     * the header checkbox and the OK button.
     */
    private UpdateOptTableModel serverListMode = null;

    // OKボタンが押さたかどうかのフラグ
    private boolean isOk = false;

    public DataUpdateOptionSetDialog(CalnotiaHead clpHead)
    {
        super(clpHead.getTopFrame());
        this.clpHead = clpHead;
        init(); 
    }
    
    public List<String> getServerList()
    {
        int loop = 0;
        // Collects, in table order, the names of rows whose checkbox column equals Boolean true;
        // with no servers or none checked the list is empty. It reads the JTable objects, which
        // still hold their values after dispose, so it can be called after the modal dialog has
        // closed.
        List<String> srvList = new ArrayList<String>();

        for(loop = 0; loop < srvnum; ++loop)
        {
            if(serverList.getValueAt(loop, 0).equals(new Boolean(true)))
            {
                srvList.add((String)serverList.getValueAt(loop, 1));
            }
        }

        return srvList;


    }
    /**
     *  選択された更新種別を取得する。
     *
     *@return    ip、deviceの両方が選択されているなら<CODE>UPDATE_ALL</CODE>
     *      <br>     ipのみなら<CODE>UPDATE_NETINFO</CODE>
     *      <br>     deviceのみなら<CODE>UPDATE_DEVINFO</CODE>
     *      <br>     どちらも選択されていないなら<CODE>0</CODE>
     */
    public int getUpdateType()
    {
        int ret = 0;

        if(ip.isSelected())
        {
            ret = UPDATE_NETINFO;
        }

        if(device.isSelected())
        {
            // Worked example: with both boxes ticked, ip sets ret to 1, then this branch sees 1
            // and replaces it with 10; with only device ticked ret is still 0 here and the else
            // branch sets 2.
            if(ret == UPDATE_NETINFO)
            {
                ret = UPDATE_ALL;
            }
            else
            {
                ret = UPDATE_DEVINFO;
            }
        }

        return ret;
    }
    
    /**
     *  OKボタンが押されたかのチェック機能を実装する。
     *  すでにボタンが押さたかどうかのフラグをセットしている。
     *
     *@return    OKボタンが押さたいなら<CODE>true</CODE>
     *      <br>     押されていないなら<CODE> false </CODE>
     */
    public boolean getOkFlag()
    {
        return isOk;
    }

     /**
     * コンポーネントの設定を行う。
     */
    private void init()
    {
        //------------------------------------//
        // コンポーネント・セットアップ        //
        //------------------------------------//

        JPanel upPanel = new JPanel();
        JPanel centerPanel = new JPanel();
        JScrollPane tablePanel = new JScrollPane();
        JPanel downPanel = new JPanel();

        Border borderTmpUP     = BorderFactory.createEtchedBorder(Color.white,
                                                       new Color(165, 163, 151));
        Border borderTmpCenter = BorderFactory.createEtchedBorder(Color.white,
                                                       new Color(165, 163, 151));



        int loop = 0;

        Container contentPanel = getContentPane();

        ResourceBundle rb = clpHead.getI18N();

        String[] colName = {"",  "server name"};
        // The order of this list becomes the table's row order and therefore the order
        // getServerList returns.
        servers = clpHead.getCfgCluster().getDataCenter().getAllServers();
        srvnum = servers.size();

        // Every row starts checked, so with at least one server and both type boxes ticked the OK
        // button starts enabled.
        tableData = new Object[srvnum][2];
        for(loop = 0;loop < srvnum; ++loop)
        {
            tableData[loop][1] = servers.get(loop);
            tableData[loop][0] = new Boolean(true);
        }

        serverListMode = new UpdateOptTableModel(tableData, colName);

        serverList = new JTable(serverListMode);

        // ダイアログ設定
        setModal(true);
        // The dialog was made modal just above, so showing it blocks the caller until one of the
        // close paths disposes it.
        setTitle("select ip and device");
        setPreferredSize(new Dimension(400, 370));
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(upPanel,   BorderLayout.NORTH);
        contentPanel.add(centerPanel, BorderLayout.CENTER);
        contentPanel.add(downPanel, BorderLayout.SOUTH);
        
        ip.setText("ip");
        device.setText("device");

        ip.setSelected(true);
        device.setSelected(true);
        
        // One row of two cells; GridLayout fills cells in the order children are added, so ip
        // takes the first cell and device the second.
        upPanel.setLayout(new GridLayout(1, 2));
        upPanel.setPreferredSize(new Dimension(330, 80));

        TitledBorder titleBorderUP
             = new TitledBorder(borderTmpUP, "titleBorderUP");
        upPanel.setBorder(titleBorderUP);
       
        upPanel.add(ip, BorderLayout.EAST);
        upPanel.add(device, BorderLayout.WEST);

        // With auto-resize off, the preferred widths of 20 and 150 set at the end of init stand
        // instead of being stretched to the viewport.
        serverList.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Column reordering is disabled so the checkbox column stays at view column 0, which every
        // index-0 lookup in this class relies on.
        serverList.getTableHeader().setReorderingAllowed(false);
        serverList.setCellSelectionEnabled(false);
        TitledBorder titleBorderCenter
             = new TitledBorder(borderTmpCenter, "titleBorderCenter");
        centerPanel.setBorder(titleBorderCenter);

        centerPanel.setPreferredSize(new Dimension(330, 180));
        centerPanel.setLayout(new BorderLayout());
        
        tablePanel.setPreferredSize(new Dimension(330, 180));
        tablePanel.setBorder(BorderFactory.createLineBorder(Color.gray));
        tablePanel.getViewport().add(serverList, null);
        centerPanel.add(tablePanel, BorderLayout.CENTER);
        
        // selectHeadAction and selectTableAction cast this header renderer back to
        // JCheckBoxHeadTableRenderer, so a different renderer here would break those casts.
        TableColumn cloumn = serverList.getColumnModel().getColumn(0);
        cloumn.setHeaderRenderer(new JCheckBoxHeadTableRenderer());

        downPanel.setLayout(new GridBagLayout());

        ok.setText("ok");
        cancel.setText("cancel");
        ok.setPreferredSize(new Dimension(95, 26));
        cancel.setPreferredSize(new Dimension(95, 26));
        
        JPanel bntPanel = new JPanel();
        
        bntPanel.setLayout(new FlowLayout());
        bntPanel.add(ok, null);
        bntPanel.add(cancel, null);
        downPanel.add(bntPanel,
                      new GridBagConstraints(0, 0, 2, 1,
                                             1.0, 1.0,
                                             GridBagConstraints.SOUTHEAST,
                                             GridBagConstraints.NONE,
                                             new Insets(-5, 0, 5, 5),
                                             0 ,0));
        
        // With no servers nothing can be picked, so OK starts disabled; setOkBtnEnable would also
        // keep it disabled because its loop finds no checked row.
        if(srvnum == 0)
        {
            ok.setEnabled(false);
        }
        // 各コンポーネントにリスナーを設定する
        ip.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setOkBtnEnable();
                }
            });

        device.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setOkBtnEnable();
                }
            });

         // サーバのリストにリスナーを追加
        serverListMode.addTableModelListener(new TableModelListener()
            {
                // Fires for every cell change, including each setValueAt made by
                // selectTableAction, so during a select-all the header state is recomputed once
                // per row.
                public void tableChanged(TableModelEvent e)
                {
                    selectHeadAction();
                }
            });

        serverList.getTableHeader().addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseReleased(MouseEvent e)
                {
                    // Header clicks are handled on the header component because a renderer is only
                    // painted, not a live component, so its checkbox never receives mouse events
                    // itself.
                    selectTableAction(e);
                }
            });

        ok.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    OKActionPerformed(e);
                }
            });

        cancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    CancelActionPerformed(e);
                }
            });

        // OK ボタンをEnterキー押下時のデフォルトボタンとして設定する。
        getRootPane().setDefaultButton(ok);

        // Escape closes without touching isOk, so the caller sees false, the same result as
        // cancel.
        clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter()
            {
            public void keyPressed(KeyEvent e)
            {
                if ((e.getKeyCode() == KeyEvent.VK_ESCAPE))
                {
                    escapeKey_actionPerformed(e);
                }
            }
        });
        
        // コンポーネント名をセットする。
        CalnotiaI18N.setBundle(ok, rb, getClass().toString(), "ok");
        CalnotiaI18N.setBundle(cancel, rb, getClass().toString(), "cancel");
        CalnotiaI18N.setBundle(ip, rb, getClass().toString(), "ip");
        CalnotiaI18N.setBundle(device, rb, getClass().toString(), "device");
        CalnotiaI18N.setBundle(serverList, rb, getClass().toString(), "serverList");
        CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");
        CalnotiaI18N.setBundle(titleBorderCenter, rb, getClass().toString(),
                                                          "titleBorderCenter");
        CalnotiaI18N.setBundle(titleBorderUP, rb, getClass().toString(),
                                                          "titleBorderUP");

        serverList.getColumnModel().getColumn(0).setPreferredWidth(20);
        serverList.getColumnModel().getColumn(1).setPreferredWidth(150);

        // Sizes the window from the preferred size of 400 by 370 set above.
        this.pack();
    }

    /**
     * OKボタンを使用可能かどうかを設定する。
     */
    private void setOkBtnEnable()
    {
        int loop = 0;
        boolean okFlag = false;

        // OK is enabled only when at least one type box and at least one server row are ticked;
        // the loop stops at the first ticked row.
        for(loop = 0;loop < srvnum; ++loop)
        {
            if(serverList.getValueAt(loop, 0).equals(new Boolean(true)))
            {
                okFlag = true;
                break;
            }
        }
        
        if((ip.isSelected() || device.isSelected())
              && okFlag)
        {
            ok.setEnabled(true);
        }
        else
        {
            ok.setEnabled(false);
        }
    }

    /**
     * OK ボタンのアクション。
     *
     * @param e アクションイベント
     */
    private void OKActionPerformed(ActionEvent e)
    {
        // The flag is set before dispose so that when the caller's blocking show call returns it
        // already reads true.
        this.isOk = true;
        this.dispose();
    }

    /**
     * cancel ボタンのアクション。
     *
     * @param e アクションイベント
     */
    private void CancelActionPerformed(ActionEvent e)
    {
        this.isOk = false;
        this.dispose();
    }

    /**
     * サーバのリストの変更時に、ヘッダーのチェック状態を更新する。
     *
     */
    private void selectHeadAction()
    {
        int loop = 0;
        // The header is shown checked only when no row is unchecked; with zero rows the loop never
        // runs and the header is set checked.
        boolean allSelectFlag = true;
        
        for(loop = 0;loop < srvnum; ++loop)
        {
            if(serverList.getValueAt(loop, 0).equals(new Boolean(false)))
            {
                allSelectFlag = false;
                break;
            }
        }

        JCheckBoxHeadTableRenderer  render = (JCheckBoxHeadTableRenderer)
                                  serverList.getColumnModel().getColumn(0).
                                  getHeaderRenderer();
        if(allSelectFlag)
        {
            render.setSelected(true);

        }
        else
        {
            render.setSelected(false);
        }
        
        // A row change can empty or refill the selection, so OK's enabled state is re-derived here
        // too.
        setOkBtnEnable();
        // The renderer's state changed without any header event, so the header must be repainted
        // explicitly to show it.
        serverList.getTableHeader().repaint();

    }

    /**
     * サーバのリストのヘッダー のアクション。
     *
     * @param e マウスイベント
     */
    private void selectTableAction(MouseEvent e)
    {
        // Only a left-button release over the checkbox column acts; other buttons or columns are
        // ignored.
        if(e.getButton() != MouseEvent.BUTTON1)
        {
            return;
        }
        else
        {
            if(serverList.columnAtPoint(e.getPoint()) != 0)
            {
                return;
            }
        }
        
        int loop = 0;
        JCheckBoxHeadTableRenderer  render = (JCheckBoxHeadTableRenderer)
                                  serverList.getColumnModel().getColumn(0).
                                               getHeaderRenderer();
        // The header is toggled first and its new value, read once, is then written to every row.
        // Each write triggers selectHeadAction, which resets the header from the rows. For
        // example, turning on with rows true,false,false leaves the header off after rows 0 and 1
        // and on again after row 2, so it ends matching the toggle.
        render.triggleSelected();
        serverList.getTableHeader().repaint();

        if(render.getSelected())
        {
            for(loop = 0;loop < srvnum; ++loop)
            {
                serverList.setValueAt(new Boolean(true), loop, 0);
            }
        }
        else
        {
            for(loop = 0;loop < srvnum; ++loop)
            {
                serverList.setValueAt(new Boolean(false), loop, 0);
            }
        }
    }

    protected void processWindowEvent(WindowEvent e)
    {
        if(e.getID() == WindowEvent.WINDOW_ACTIVATED)
        {
            // Focus goes to the ip box on every activation, and the event is still passed to
            // JDialog for its usual handling.
            ip.requestFocusInWindow();
        }

        super.processWindowEvent(e);
    }

    private void escapeKey_actionPerformed(KeyEvent e)
    {
        this.dispose();
    }

    /**
     * Column 0 is the only editable column. getColumnClass reports the class of row 0's value,
     * which is Boolean for column 0, so JTable renders and edits that column as checkboxes.
     */
    class UpdateOptTableModel extends DefaultTableModel
    {
        public UpdateOptTableModel(Object[][] values, String[] cols)
        {
            super(values, cols);
        }

        /**
         * 指定したカラムのクラスタイプを返す。
         *
         * @param c カラム位置
         *
         * @return クラスタイプ
         */
        @Override
        public Class getColumnClass(int c)
        {
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col)
        {
            if (col == 0) 
            {
                return true;
            }
            else 
            {
                return false;
            }
        }
    }
    
    /**
     * サーバ一覧表のヘッダーのRendererクラス。
     */
     class JCheckBoxHeadTableRenderer extends JButton implements TableCellRenderer
    {
        /**
         * The inner checkbox holds the header's checked state; the outer JButton only gives the
         * header cell its border and background.
         */
        JCheckBox box = new JCheckBox();

        /**
         * コンストラクタ。
         */
        public JCheckBoxHeadTableRenderer()
        {
            Border leftTopBorder =
                           BorderFactory.createMatteBorder(1, 1, 0, 0, Color.gray);
            Border rightBottomBorder =
                           BorderFactory.createMatteBorder(0, 0, 1, 1, Color.gray);
            Border bdr = BorderFactory.createCompoundBorder(leftTopBorder,
                                                            rightBottomBorder);

            setBorder(bdr);
            setBackground(UIManager.getColor("TableHeader.background"));
            box.setBorder(bdr);
            // Starts checked to match the rows, which init fills with true.
            box.setSelected(true);
            setLayout(new GridBagLayout());
            add(box,
                new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                       GridBagConstraints.EAST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0),
                                       0 ,0));
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column)
        {
            // This column's header value is the empty string, so this branch is not taken and the
            // box keeps the state set through setSelected and triggleSelected.
            if (value instanceof Boolean) 
            {
                setSelected(((Boolean)value).booleanValue());
            }
            return this;
        }

        public boolean getSelected()
        {
            return box.isSelected();
        }
        
        /**
         * Overrides AbstractButton.setSelected, so the inner box holds the state rather than the
         * button's own model.
         */
        public void setSelected(boolean sel)
        {
            box.setSelected(sel);
        }
        public void triggleSelected()
        {
            box.setSelected(!box.isSelected());
        }
    }

}
