/*
 * Provides a settings tab with one field, the monitored target path, stored under
 * parameters/object. The first openCB stores the apply button and head and runs init, which starts
 * the field empty in wizard mode or with the saved value otherwise. Caret changes enable the apply
 * button. Losing focus trims the text and, when editing, puts back the saved value if the field is
 * blank. applyBeforeCB rejects text that the path format marks invalid, and applyCB writes it
 * back. The static convert1101 moves a legacy top-level "object" value under "parameters/".
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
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

/**
 * vxvolwのtabpaneクラス
 */

public class TabMonResParamvxvolw extends JPanel implements CalnotiaPlugIF {
    private JPanel jPanel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabelTarget = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private Border border1;
    private BorderLayout borderLayout6 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();

    /**
     * Wizard-mode constructor. Any exception from jbInit is only printed.
     */
    public TabMonResParamvxvolw ( boolean wiz ) {
        wizard = wiz;
        try {
            jbInit();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    /**
     * True when creating a new resource: the field starts empty and the apply button follows
     * checkInputData. False means an existing resource is being edited.
     */
    private boolean wizard = true;

    private JButton applyBtn = null;

    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;

    private String pathP = "parameters/";
    private String xmlPathObject = pathP + "object";

    /**
     * The target as last loaded or applied. In edit mode, text that differs from it enables the
     * apply button.
     */
    private String cmpObject = "";
    private Component parent;
    BorderLayout borderLayout5 = new BorderLayout();

    /**
     * The four grid rows, in add order, are the blank label row, the target row and two empty
     * padded panels.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder ( 5, 10, 5, 10 );
        setLayout ( borderLayout1 );
        jPanel1.setLayout ( gridLayout1 );
        gridLayout1.setColumns ( 1 );
        gridLayout1.setRows ( 4 );
        jLabel1.setPreferredSize ( new Dimension ( 128, 17 ) );
        jPanel2.setLayout ( borderLayout2 );
        jPanel3.setLayout ( borderLayout3 );
        jPanel4.setLayout ( borderLayout4 );
        jLabelTarget.setPreferredSize ( new Dimension ( 175, 17 ) );
        jLabelTarget.setLabelFor ( jTextField1 );
        jLabelTarget.setText ( "Target(T)" );
        jTextField1.addFocusListener ( new FocusAdapter() {
            public void focusLost ( FocusEvent e ) {
                jTextField1_focusLost ( e );
            }
        } );
        jTextField1.addCaretListener ( new CaretListener() {
            public void caretUpdate ( CaretEvent e ) {
                jTextField1_caretUpdate ( e );
            }
        } );

        jPanel2.setBorder ( border1 );
        jPanel3.setBorder ( border1 );
        jPanel4.setBorder ( border1 );
        jPanel5.setBorder ( border1 );
        jPanel5.setLayout ( borderLayout6 );
        add ( jPanel1, BorderLayout.NORTH );
        jPanel1.add ( jPanel2, null );
        jPanel2.add ( jLabel1, BorderLayout.WEST );
        jPanel2.add ( jLabel2, BorderLayout.CENTER );
        jPanel1.add ( jPanel3, null );
        jPanel3.add ( jLabelTarget, BorderLayout.WEST );
        jPanel3.add ( jTextField1, BorderLayout.CENTER );
        jPanel1.add ( jPanel4, null );
        jPanel1.add ( jPanel5, null );
    }

    /**
     * 構造関数
     */
    public TabMonResParamvxvolw ( CalnotiaHead head, String name, String type ) {
        clpHead = head;
        resName = name;
        resType = type;
    }

    /*
     *  リソース決定フロー用のパラメータを取得する
     */
    public String[] getTarget() {
        CalnotiaCfgMonRes   mon = new CalnotiaCfgMonRes  ( clpHead.getCfgCluster(), resName, resType );
        String[] ret = { null };
        String tmp = null;
        tmp = mon.getProperty ( xmlPathObject );
        if ( tmp == null ) {
            return null;
        }
        ret[0] = tmp;
        return ret;
    }
    /*
     *  初期化
     */
    private void init() {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle ( jLabelTarget, rb, getClass().toString(), "jLabelTarget" );

        jTextField1.setDocument ( new CalnotiaTextFormat ( CalnotiaTextFormat.FmtPath, 1023 ) );
        if ( wizard ) {
            jTextField1.setText ( "" );
        }
        else {
            CalnotiaCfgMonRes   cfgMon = new CalnotiaCfgMonRes  ( clpHead.getCfgCluster(), resName, resType );
            jTextField1.setText ( cfgMon.getProperty ( xmlPathObject ) );
        }
        cmpObject = jTextField1.getText();
        if ( wizard ) {
            parent = this;
        }
        else {
            parent = clpHead.getOwnerDialog ( this );
        }
    }

    /*
         *  「次へ]クリック時に呼ばれます
         */
    public void openCB ( JButton btn, CalnotiaHead head, String name, String type, String serverName ) {
        resName = name;
        resType = type;
        if ( applyBtn == null ) {
            applyBtn = btn;
            clpHead = head;
            init();
        }
        if ( wizard ) {
            applyBtn.setEnabled ( checkInputData() );
            jTextField1.requestFocusInWindow();
        }
    }

    /*
     *  パラメータの更新
     *
     *      戻り値   :true／false
     */
    public boolean applyBeforeCB() {
        jTextField1_focusLost ( null );

        if ( CalnotiaTextFormat.isInvalid ( CalnotiaTextFormat.FmtPath, jTextField1.getText() ) ) {
            WinMsgBox.showDialog ( clpHead, parent, clpHead.getTabTitle ( wizard, this ),
                    CalnotiaHead.getLabelForMsg ( jLabelTarget.getText() ), 18 );
            return false;
        }

        return true;
    }

    /*
     *  パラメータの更新
     */
    public void applyCB() {
        CalnotiaCfgMonRes   cfgMon = new CalnotiaCfgMonRes  ( clpHead.getCfgCluster(), resName, resType );
        cfgMon.setProperty ( xmlPathObject, jTextField1.getText()   );
        cmpObject = jTextField1.getText();
    }

    /*
     *  「次へ]、「終了]クリック時に呼ばれます
     */
    public boolean closeCB()    {
        return true;
    }

    /*
     *  フォーカスがはずれた時に呼ばれる
     */
    void jTextField1_focusLost ( FocusEvent e ) {
        jTextField1.setText ( jTextField1.getText().trim() );
        if ( jTextField1.getText().trim().length() == 0 && wizard == false ) {
            CalnotiaCfgMonRes   res = new CalnotiaCfgMonRes  ( clpHead.getCfgCluster(), resName, resType );
            jTextField1.setText   ( res.getProperty ( xmlPathObject ) );
        }
    }

    /**
     * Reacts only while the field has focus, so setText calls from code do not toggle the button.
     * In edit mode this handler only ever enables it.
     */
    void jTextField1_caretUpdate ( CaretEvent e ) {
        if ( jTextField1.isFocusOwner() == false ) {
            return;
        }
        if ( wizard ) {
            applyBtn.setEnabled ( checkInputData() );
        }
        else if ( !jTextField1.getText().equals ( cmpObject ) ) {
            applyBtn.setEnabled ( true );
        }
    }

    /**
     * 初期値のチェック
     * @return        true:OK false:NG
     */
    boolean checkInputData() {
        if ( jTextField1.getText() == null || jTextField1.getText().trim().length() == 0 ) {
            return false;
        }
        return true;
    }

    /**
     *  exportバージョンが旧版の場合,１１０１時、パラメータの変換を行う
     *
     */
    static public void convert1101 ( CalnotiaHead head, String name, String type ) {
        String pathP = "parameters/";
        String[] xmlPath = { "object"  };
        String val = "";
        CalnotiaCfgMonRes   mon = new CalnotiaCfgMonRes  ( head.getCfgCluster(), name, type );
        for ( int i = 0 ; i < xmlPath.length ; i++ ) {
            val = mon.getProperty ( xmlPath[i] );
            if ( val != null ) {
                mon.setProperty ( pathP + xmlPath[i], val );
                mon.removeProperty ( xmlPath[i] );
            }
        }
    }
}
