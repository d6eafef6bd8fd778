/*
 * Provides a settings tab for a volume manager monitor resource, with a combo box of volume
 * manager types and a pool name field. On the first openCB, init loads the labels, fills the combo
 * from the policy's comma-separated type list, and takes its starting values from policy defaults
 * (wizard) or the saved resource. Caret, focus and combo events keep the apply button and the vxvm
 * state current. applyBeforeCB requires a pool name unless vxvm is selected, and applyCB writes
 * the type and pool name back. Static helpers turn old vxdw resources into volmgrw and fill in
 * relation, polling and emergency settings when a volume manager resource is created.
 */
package tordenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * volmgrwのtabpaneクラス
 */
public class TabMonResParamvolmgrw  extends JPanel implements CalnotiaPlugIF {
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
    private JLabel jLabelPool = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private Border border1;
    private BorderLayout borderLayout6 = new BorderLayout();
    private JPanel jPanel5 = new JPanel();

    /**
     * Wizard-mode constructor: the field initializers run first, so the assignment here overrides
     * the default true before the layout is built. Any exception from jbInit is only printed, so
     * the panel may end up only partly laid out.
     */
    public TabMonResParamvolmgrw ( boolean wiz ) {
        wizard = wiz;
        try {
            jbInit();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    /**
     * True while the panel is used to create a new resource: the combo starts from the policy
     * default, the pool field starts empty, and the apply button follows checkInputData. False
     * means an existing resource is being edited.
     */
    private boolean wizard = true;
    /**
     * Null until the first openCB. That null check is what makes init run only once, and the
     * handlers below call setEnabled on it.
     */
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;

    /**
     * Maximum length accepted by the ASCII document that init puts on the pool name field.
     */
    private static final int POOL_NAME_LEN = 1023;

    /**
     * Config paths relative to the monitor resource. pathVolMgr is static because the static
     * conversion and relation helpers use it as well.
     */
    private static String pathP = "parameters/";
    private static String pathVolMgr = pathP + "type";
    private String pathPool = pathP + "devname";
    private String pathTypeList = pathP + "typelist";

    /**
     * Built from the pieces above, pathReactiveThres resolves to "emergency/threshold/restart".
     */
    private static String pathAction = "emergency/action";
    private static String pathEmergency = "emergency";
    private static String pathEmergencyS = pathEmergency + "/";
    private static String pathEmThresholdS = pathEmergencyS + "threshold" + "/";
    private static String pathReactiveThres = pathEmThresholdS + "restart";
    /**
     * Set only by setDisabledObject. When true, a pool name is not required and the pool field is
     * disabled and cleared.
     */
    private boolean isTypeVxvm = false;

    private static String pathVolmgrsource = "parameters/object";
    /**
     * The pool name as last loaded or applied. In edit mode, a caret change that makes the text
     * differ from it enables the apply button.
     */
    private String cmpObject = "";

    /**
     * Owner for message dialogs: the panel itself in wizard mode, otherwise the dialog that
     * contains it.
     */
    private Component parent;
    /**
     * Stays true until the first openCB has finished init. This makes the combo listener ignore
     * the item events fired while init fills and selects the combo.
     */
    private boolean isFirst = true;
    BorderLayout borderLayout5 = new BorderLayout();
    JLabel jLabelVolMgr = new JLabel();
    JComboBox jComboBox1 = new JComboBox<>();

    /**
     * The grid has one column and four rows, filled in add order: the blank label row, the volume
     * manager row, the pool name row and an empty padded panel. The English label texts are
     * fallbacks that init replaces through the resource bundle.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder( 5, 10, 5, 10 );
        setLayout( borderLayout1 );
        jPanel1.setLayout( gridLayout1 );
        gridLayout1.setColumns( 1 );
        gridLayout1.setRows( 4 );
        jLabel1.setPreferredSize( new Dimension( 128, 17 ) );
        jPanel2.setLayout( borderLayout2 );
        jPanel3.setLayout( borderLayout3 );
        jPanel4.setLayout( borderLayout4 );
        jLabelPool.setPreferredSize( new Dimension( 175, 17 ) );
        jLabelPool.setLabelFor( jTextField1 );
        jLabelPool.setText( "Pool Name(P)" );
        // Losing focus trims the pool name, and caret moves re-evaluate the apply button.
        jTextField1.addFocusListener( new FocusAdapter() {
            public void focusLost( FocusEvent e ) {
                jTextField1_focusLost( e );
            }
        } );
        jTextField1.addCaretListener( new CaretListener() {
            public void caretUpdate( CaretEvent e ) {
                jTextField1_caretUpdate( e );
            }
        } );

        jPanel2.setBorder( border1 );
        jPanel3.setBorder( border1 );
        jPanel4.setBorder( border1 );
        jPanel5.setBorder( border1 );
        jPanel5.setLayout( borderLayout6 );
        jLabelVolMgr.setPreferredSize( new Dimension( 175, 15 ) );
        jLabelVolMgr.setLabelFor( jComboBox1 );
        jLabelVolMgr.setText( "Volume Manager(V)" );
        // Selection changes go to jComboBox1_itemStateChanged, which ignores them until init has
        // run.
        jComboBox1.addItemListener( new ItemListener() {
            public void itemStateChanged( ItemEvent e ) {
                jComboBox1_itemStateChanged( e );
            }
        } );

        add( jPanel1, BorderLayout.NORTH );
        jPanel1.add( jPanel2, null );
        jPanel2.add( jLabel1, BorderLayout.WEST );
        jPanel2.add( jLabel2, BorderLayout.CENTER );
        jPanel1.add( jPanel4, null );
        jPanel4.add( jLabelVolMgr, BorderLayout.WEST );
        jPanel4.add( jComboBox1, BorderLayout.CENTER );
        jPanel1.add( jPanel3, null );
        jPanel3.add( jLabelPool, BorderLayout.WEST );
        jPanel3.add( jTextField1, BorderLayout.CENTER );
        jPanel1.add( jPanel5, null );
    }

    /**
     * 構造関数
     */
    public TabMonResParamvolmgrw ( CalnotiaHead head, String name, String type ) {
        clpHead = head;
        resName = name;
        resType = type;
    }

    /**
     *  リソース決定フロー用のパラメータを取得する
     */
    public String[] getTarget() {
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes ( clpHead.getCfgCluster(), resName, resType );
        String[] ret = { null };
        String tmp = mon.getProperty ( pathPool );
        //  プール名が未設定ならボリュームマネージャ種別を使う
        if ( tmp == null || tmp.length() == 0 ) {
            tmp = mon.getProperty ( pathVolMgr );
            if ( tmp == null ) {
                return null;
            }
        }
        ret[0] = tmp;
        return ret;
    }
    /*
     *  初期化
     */
    private void init() {
        ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle ( jLabelPool,   rb, getClass().toString(), "jLabelPool"   );
        CalnotiaI18N.setBundle ( jLabelVolMgr,   rb, getClass().toString(), "jLabelVolMgr" );

        jTextField1.setDocument ( new CalnotiaTextFormat ( CalnotiaTextFormat.FmtAscii, POOL_NAME_LEN ) );
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes ( clpHead.getCfgCluster(), resName, resType );
        String methodList = mon.getPolicyProperty ( pathTypeList );

        if ( ( methodList == null ) ) {
            // Fallback list used when the policy has no type list; the missing entry is logged.
            methodList = "zfspool,vxvm";
            clpHead.LOG ( 1, "getting type list failed. set default." );
        }

        // StringTokenizer skips empty tokens, and each token is trimmed. For example "zfspool,
        // vxvm" gives the items "zfspool" and "vxvm".
        StringTokenizer st = new StringTokenizer ( methodList, "," );
        int methodNum = st.countTokens();

        for ( int iSt = 0 ; iSt < methodNum ; iSt++ ) {
            jComboBox1.addItem ( st.nextToken().trim() );
        }

        if ( wizard ) {
            // Adding the first item selected it. A stored type that isn't in the list leaves that
            // first item selected, because the combo is not editable.
            jComboBox1.setSelectedItem ( mon.getPolicyProperty ( pathVolMgr ) );
            jTextField1.setText   ( "" );
        }
        else {
            jComboBox1.setSelectedItem ( mon.getProperty ( pathVolMgr ) );
            jTextField1.setText   ( mon.getProperty ( pathPool   ) );
        }

        // The snapshot is taken before setDisabledObject, which may then clear the field for vxvm.
        cmpObject = jTextField1.getText();
        // Called directly because isFirst is still true, so the item events fired while the combo
        // was filled did nothing.
        setDisabledObject();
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
            isFirst = false;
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

        if ( isTypeVxvm ) {
            return true;
        }

        if ( jTextField1.getText() == null ||
        jTextField1.getText().trim().length() == 0 ) {
            WinMsgBox.showDialog  ( clpHead, parent, clpHead.getTabTitle(wizard, this), 6509 );
            return false;
        }
        return true;
    }

    /*
     *  パラメータの更新
     */
    public void applyCB() {
        CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes ( clpHead.getCfgCluster(), resName, resType );

        mon.setProperty ( pathVolMgr, jComboBox1.getSelectedItem().toString() );
        mon.setProperty ( pathPool  , jTextField1.getText() );
        cmpObject = jTextField1.getText();
    }

    /*
     *  「次へ]、「終了]クリック時に呼ばれます
     */
    public boolean closeCB() {
        return true;
    }

    /*
     *  フォーカスがはずれた時に呼ばれる
     */
    void jTextField1_focusLost ( FocusEvent e ) {
        jTextField1.setText ( jTextField1.getText().trim() );

        if ( isTypeVxvm ) {
            return;
        }
    }

    /**
     * Reacts only while the field has focus, so the setText calls in init and setDisabledObject do
     * not change the button. In edit mode this handler can only enable the button, never disable
     * it.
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
        if ( isTypeVxvm ) {
            return true;
        }
        if ( jTextField1.getText() == null ||
        jTextField1.getText().trim().length() == 0 ) {
            return false;
        }
        return true;
    }

    /**
     *  ボリュームマネージャ選択変更時に呼ばれる
     */
    public void jComboBox1_itemStateChanged( ItemEvent e ) {
        if ( isFirst ) {
            return;
        }
        setDisabledObject();
        if ( wizard ) {
            applyBtn.setEnabled ( checkInputData() );
        }
        else {
            applyBtn.setEnabled ( true );
        }
        return;
    }

    /**
     *  vxvm選択時はプール名の入力を無効にする
     */
    private void setDisabledObject() {
        if (jComboBox1.getSelectedItem().toString().toLowerCase().equals("vxvm".toLowerCase())) {
            isTypeVxvm = true;
        } else {
            isTypeVxvm = false;
        }

        jLabelPool.setEnabled( !isTypeVxvm );
        jTextField1.setEnabled ( !isTypeVxvm );

        if (isTypeVxvm) {
            jTextField1.setText("");
        }
        return;
    }

    /**
     *  exportバージョンが旧版の場合,３００１時、パラメータの変換を行う
     */
    static public void convert3001 ( CalnotiaHead head, String name, String type ) {
        if ( type.equals ( "vxdw" ) ) {
            convert3001_vxdw_to_volmgrw ( head, name, type );
        }
    }

    /**
     * Rewrites the resource in place: timing 0, volume manager vxvm, node renamed to volmgrw. The
     * cluster's monitor type list then loses the vxdw entry, if it has one, and gains volmgrw only
     * if it is absent, so no duplicate is added.
     */
    private static void convert3001_vxdw_to_volmgrw ( CalnotiaHead head, String name, String type ) {
        CalnotiaCfgMonRes   mon = new CalnotiaCfgMonRes  ( head.getCfgCluster(), name, type );
        String pathTiming    = "polling/timing";
        mon.setProperty ( pathTiming, Integer.toString ( 0 ) ); //  0:常駐
        mon.setProperty ( pathVolMgr, "vxvm" );
        mon.setNodeName ( "volmgrw" );
        /*
         *        監視リソースタイプｌｉｓｔ設定
         */
        CalnotiaCfgClus clus = head.getCfgCluster();
        String typPath = "monitor/types";
        String val = clus.getProperty ( CalnotiaXML.makeAttribPath ( typPath, "name", type ) );
        if ( val != null ) {
            clus.removeAttribute ( typPath, "name", type );
        }
        val = clus.getProperty ( CalnotiaXML.makeAttribPath ( typPath, "name", "volmgrw" ) );
        if ( val == null ) {
            clus.setAttribute ( typPath, "name", "volmgrw" );
        }
    }

    /**
     *  volmgr作成時、　volmgrw監視リソース関連パラメータの設定
     */
    public static void setRelation (
                        CalnotiaCfgClus cfgClus, String volmgrwName,
                        String volmgrName, String resType ) {
        String pathTarget = "target";

        String pathName = "relation/name";
        String pathType = "relation/type";
        CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes ( cfgClus, volmgrwName, "volmgrw" );
        String pathPollingS = "polling/";
        String pathEmer = "emergency/threshold/";
        String pathTiming    = pathPollingS + "timing";
        if ( resType.equals ( "vxvm" ) ) {
            cfgMon.setProperty ( pathType, "cls" );
            cfgMon.setProperty ( pathName, "LocalServer" );

            cfgMon.setProperty ( pathTiming, Integer.toString ( 0 ) );
            cfgMon.setProperty ( pathEmer + "restart", "0" );
            cfgMon.setProperty ( pathEmer + "fo", "0" );
            setVolmgrObject ( cfgMon, volmgrName );
        }
        else {
            cfgMon.setProperty ( pathTarget, volmgrName );
            cfgMon.setProperty ( pathType, "rsc" );
            cfgMon.setProperty ( pathName, volmgrName );
            cfgMon.setProperty ( pathTiming, Integer.toString ( 1 ) );
        }

        cfgMon.setProperty ( pathAction, Integer.toString ( 4 ) );
        cfgMon.setProperty ( pathReactiveThres, Integer.toString ( 0 ) );
    }

    /**
     *  監視対象オブジェクトにvolmgrリソース名を設定する
     */
    private static void setVolmgrObject ( CalnotiaCfgMonRes cfgMon , String resName ) {
        cfgMon.setProperty ( pathVolmgrsource, resName  );
        return;
    }
}
