/*
 * Shows the cluster's RIP list of IP address and netmask pairs in a read-only table with Add,
 * Remove and Edit buttons, and writes it to the cluster configuration under "cluster/rip/list".
 * The first openCB call stores the apply button and the head, then runs init. init localizes the
 * controls and, outside wizard mode, loads the saved entries into the table and into the
 * ipBK/maskBK copies. The button handlers change only the table model and re-enable the apply
 * button. applyCB compares the table with those copies and rewrites the whole list only when they
 * differ. openCB must run before any other callback or button action, because clpHead is null
 * until then.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaXML;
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

/*
 * カスタマイズ
 */
/**
 * RIPタブ<br>
 *
 */
public class TabClusWinRip extends JPanel implements CalnotiaPlugIF {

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
    private String[] colName = {"IP Address", "NetMask"};
    /**
     * Cells are never editable in place, so rows change only through the Add and Edit dialogs;
     * column 0 holds the IP address and column 1 the netmask, the indices every method below reads
     * and writes.
     */
    private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    /*
     * カスタマイズ
     * 変数初期化
     */
    private JTable jTable1 = new JTable(jDTaM1);
    private BorderLayout borderLayout5 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JButton jButtonAdd = new JButton();
    private JButton jButtonRemove = new JButton();
    private JButton jButtonEdit = new JButton();
    private Border border2, border3, border4;
    /**
     * Set once by the constructor; in wizard mode init loads nothing from the configuration and
     * the apply button follows checkInputData instead of being forced on.
     */
    private boolean wizard = true;
    /**
     * Stays null until the first openCB, which makes it a first-call flag: init runs only once.
     */
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;

    /*
     * カスタマイズ
     * メンバー変数追加
     */
    private static String PROP_NAME_RIP = "cluster/rip";
    /**
     * Row-aligned copies of the list as last loaded or written: ipBK[i] and maskBK[i] match table
     * row i. applyCB compares against them. In wizard mode they start empty.
     */
    private Vector ipBK = null;
    private Vector maskBK = null;

    /**
     * Owner passed to message boxes: the panel itself in wizard mode, otherwise the dialog
     * returned by clpHead.
     */
    private Component parent;
    /**
     * コンストラクタ<br>
     * @param wiz ウィザードかプロパティか
     */
    public TabClusWinRip(boolean wiz) {
        wizard = wiz;

        try {
            // A failure while building the layout is only printed, so the panel may be left partly
            // built.
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ターゲット一覧取得処理<br>
     * @return ターゲット一覧
     */
    public String[] getTarget() {
        return null;
    }

    /**
     * GUIコンポーネントの初期設定<br>
     * @exception Exception 初期設定の失敗時に発生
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
        jButtonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonAdd_actionPerformed(e);
            }
        });
        // One column of three rows with a 5-pixel gap stacks the buttons in the order they are
        // added: Add, Remove, Edit.
        gridLayout1.setColumns(1);
        gridLayout1.setRows(3);
        gridLayout1.setVgap(5);
        jButtonRemove.setText("Remove(R)");
        jButtonRemove.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
                jButtonRemove_actionPerformed(e);
            }
        });
        jButtonEdit.setText("Edit(E)");
        jButtonEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonEdit_actionPerformed(e);
            }
        });
        jPanel2.setBorder(border2);
        jPanel3.setBorder(border3);
        jPanel5.setBorder(border4);
        // With auto-resize off the columns keep their widths and the scroll pane scrolls sideways
        // instead of squeezing them.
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

    /**
     * 初期化<br>
     */
    private void init() {
        /*
         * 国際化
         */
        ResourceBundle rb = clpHead.getI18N();
        // Needs clpHead, so init can only run from openCB; each text is looked up by the class
        // string plus the component's field name.
        CalnotiaI18N.setBundle(jButtonAdd, rb, this.getClass().toString(), "jButtonAdd");
        CalnotiaI18N.setBundle(jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
        CalnotiaI18N.setBundle(jButtonRemove, rb, this.getClass().toString(), "jButtonRemove");
        CalnotiaI18N.setBundle(jLabelIPAdd,rb,this.getClass().toString(),"jLabelIPAdd");
        CalnotiaI18N.setBundle(jTable1,rb,this.getClass().toString(),"jTable1");

        /*
         * カスタマイズ
         * 単一行選択
         */
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        /*
         * カスタマイズ
         * テーブルの初期化を行う
         */
        ipBK = new Vector();
        maskBK = new Vector();
        // Only property mode loads saved entries. For each enumeration index the "ip" and "mask"
        // values form one table row and are also appended to the copies, in the same order.
        if( ! wizard){
            CalnotiaCfgClus clus = clpHead.getCfgCluster();
            ArrayList ripEnum = clus.openEnum(PROP_NAME_RIP + "/" + "list");
            ipBK.clear();
            maskBK.clear();
            for (int i = 0; i < ripEnum.size(); i++) {
                String row[] = {null, null};
                row[0] = clus.getEnumProperty(ripEnum, i, "ip");
                row[1] = clus.getEnumProperty(ripEnum, i, "mask");
                WinTable.addRow(jDTaM1, row, 0);
                ipBK.add(row[0]);
                maskBK.add(row[1]);
            }
            clus.closeEnum(ripEnum);
        }

        /*
         * カスタマイズ
         * 最初の一行目を選択状態にする
         */
        if(jDTaM1.getRowCount()>0){
            // Preselects the first row so Remove and Edit work without a click first.
            jTable1.setRowSelectionInterval(0,0);
        }
        if (wizard) {
            parent = this;
        } else {
            parent = clpHead.getOwnerDialog(this);
        }
        // When isSSS is true, every list control is disabled and the table accepts no selection,
        // so the list cannot be changed from this tab.
        if (clpHead.isSSS()) {
            jLabelIPAdd.setEnabled(false);
            jTable1.setEnabled(false);
            jTable1.setRowSelectionAllowed(false);
            jButtonAdd.setEnabled(false);
            jButtonRemove.setEnabled(false);
            jButtonEdit.setEnabled(false);
        }

    }

    /**
     * ダイアログオープン時コールバックメソッド<br>
     * @param btn 適用ボタン
     * @param head ヘッダクラス
     * @param name 選択リソースパス
     * @param type リソースタイプ
     * @param serverName サーバ名
     */
    public void openCB(JButton btn, CalnotiaHead head,
                       String name, String type, String serverName) {
        // Updated on every open, while the apply button, the head and the table contents are set
        // only on the first call.
        resName = name;
        resType = type;
        if (applyBtn == null) {
            applyBtn = btn;
            clpHead = head;

            init();
        }
        // In wizard mode each open re-evaluates the apply button and moves focus to Add when the
        // list is empty, or to Edit with row 0 selected when it is not.
        if (wizard) {
            applyBtn.setEnabled(checkInputData());

            /*
             * カスタマイズ
             * ボタンのフォーカス移動
             */
            if(jDTaM1.getRowCount()==0){
                jButtonAdd.requestFocusInWindow();
            }else{
                jButtonEdit.requestFocusInWindow();
                jTable1.setRowSelectionInterval(0,0);
            }
        }

    }

    /**
     * 適用ボタン押下可否判定メソッド<br>
     * @return true(押下可能)/false(押下不可能)
     */
    public boolean applyBeforeCB() {
        return true;
    }

    /**
     * 適用ボタン押下時コールバックメソッド<br>
     */
    /*
     * カスタマイズ
     * あとのapplyで値一致確認
     * 初期化時の値も変数に保持
     */
    public void applyCB() {
        int sizeOld = ipBK.size();
        int sizeNew = jDTaM1.getRowCount();
        boolean flagChange = false;
        if(sizeOld==sizeNew){
            clpHead.LOG(8, this.getClass().getName() + " :: " + "IpNum=OldIpNum check start");
            for(int i=0;i<sizeOld;i++){
                if((!ipBK.get(i).toString().equals(jDTaM1.getValueAt(i,0).toString())) ||
                        (!maskBK.get(i).toString().equals(jDTaM1.getValueAt(i,1).toString()))){
                    clpHead.LOG(8, this.getClass().getName() + " :: " + "change flag = true!!");
                    flagChange = true;
                    break;
                }
            }
        }else{
            flagChange = true;
        }
        clpHead.LOG(8, this.getClass().getName() + " :: " + "change flag = "+flagChange);
        // No difference means nothing is written to the configuration.
        if(!flagChange){
            return;
        }

        /*
         * カスタマイズ
         * 適用
         * apply
         */
        CalnotiaCfgClus clus = clpHead.getCfgCluster();
        // Calls removeEnumElement for each index of the current list, then closes the enumeration
        // before the new entries are written.
        ArrayList enumDel = clus.openEnum( PROP_NAME_RIP + "/" + "list" );
        for( int i=0; i<enumDel.size(); i++ ) {
            clus.removeEnumElement( enumDel, i );
        }
        clus.closeEnum( enumDel );

        // The copies are rebuilt from the rows just written, so the next applyCB compares against
        // what is now in the configuration.
        ipBK.clear();
        maskBK.clear();
        for (int i = 0; i < sizeNew; i++){
            // Row i is written as the list element whose "id" attribute is i, with "ip" and "mask"
            // under the path built from that id. Example: a third row gets id "2".
            clus.setAttribute(PROP_NAME_RIP + "/" + "list","id",Integer.toString(i));
            String key = CalnotiaXML.makeAttribPath(PROP_NAME_RIP + "/" + "list","id",
                                                   Integer.toString(i)) + "/";
            clus.setProperty( key + "ip", jDTaM1.getValueAt(i,0).toString() );
            clus.setProperty( key + "mask", jDTaM1.getValueAt(i,1).toString() );
            ipBK.add(jDTaM1.getValueAt(i,0).toString());
            maskBK.add(jDTaM1.getValueAt(i,1).toString());
        }
    }

    /**
     * ダイアログクローズ時コールバックメソッド<br>
     * @return true(正常クローズ)/false(異常クローズ)
     */
    public boolean closeCB() {
        return true;
    }

    /*
     * カスタマイズ
     * 追加ボタン押下処理
     * 8本まで
     */
    void jButtonAdd_actionPerformed(ActionEvent e) {
        // At eight rows or more the dialog is not opened; a message box receives "8" as its
        // argument and the method returns.
        if(jDTaM1.getRowCount()>=8){
            String[] msg = {null};
            msg[0] = Integer.toString(8);
            WinMsgBox.showDialog(clpHead,parent,msg,6504);
            return;
        }
        Dialog owner = clpHead.getOwnerDialog(this);
        // Opened with empty IP and mask and with the table model; a row is added only if the
        // dialog reports a change.
        PropClusAddWinRip dlg =
              new PropClusAddWinRip(owner,clpHead,"","",jDTaM1);
        clpHead.showDialog(owner, dlg);
        if(dlg.isChanged()){
            String row[] = {null,null};
            row[0] = dlg.getIpAddress();
            row[1] = dlg.getNetMask();
            WinTable.addRow(jDTaM1,row,0);
            if (wizard) {
                applyBtn.setEnabled(checkInputData());
            } else {
                applyBtn.setEnabled(true);
            }
            // When this is the first row, select it so Remove and Edit have a target.
            if(jDTaM1.getRowCount()==1){
                jTable1.setRowSelectionInterval(0,0);
            }
        }
    }

    /*
     * カスタマイズ
     * 削除ボタン押下処理
     */
    void jButtonRemove_actionPerformed(ActionEvent e){
        if(jDTaM1.getRowCount()<=0){return;}
        // Selection is single-row, so the minimum index is the selected row; -1 when nothing is
        // selected ends the method.
        int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if(selNo<0){return;}
        jDTaM1.removeRow(selNo);
        if(jDTaM1.getRowCount()>0){
            // Keeps the selection at the same index, or one earlier if the last row was removed.
            // Example: 3 rows with row 2 removed leaves 2 rows, and row 1 is selected.
            if(selNo>=jDTaM1.getRowCount()){selNo--;}
            jTable1.setRowSelectionInterval(selNo,selNo);
        }
        if (wizard) {
            applyBtn.setEnabled(checkInputData());
        } else {
            applyBtn.setEnabled(true);
        }
    }

    /*
     * カスタマイズ
     * 編集ボタン押下処理
     */
    void jButtonEdit_actionPerformed(ActionEvent e){
        if(jDTaM1.getRowCount()<=0){return;}
        int selNo = jTable1.getSelectionModel().getMinSelectionIndex();
        if(selNo<0){return;}
        Dialog owner = clpHead.getOwnerDialog(this);
        // The dialog is prefilled with the selected row; on a change both cells are replaced in
        // place, so the row keeps its position.
        PropClusAddWinRip dlg =
                new PropClusAddWinRip(owner,clpHead,
                                      jDTaM1.getValueAt(selNo,0).toString(),
                                      jDTaM1.getValueAt(selNo,1).toString(),
                                      jDTaM1);
        clpHead.showDialog(owner, dlg);
        if(dlg.isChanged()){
            jDTaM1.setValueAt(dlg.getIpAddress().toString(),selNo,0);
            jDTaM1.setValueAt(dlg.getNetMask().toString(),selNo,1);
            if (wizard) {
                applyBtn.setEnabled(checkInputData());
            } else {
                applyBtn.setEnabled(true);
            }
        }
    }

    /*
     * カスタマイズ
     * 常にOK
     * NextボタンやFinishボタンのEnableチェック
     */
    private boolean checkInputData() {
        // Always true, so in wizard mode the apply button is always enabled.
        return true;
    }

}
