/*
 * Builds the basic-information tab for a monitor resource, used either in a creation wizard or in
 * a property dialog for an existing monitor. The host calls openCB, whose first call stores the
 * apply button, config head and resource identity and runs init; applyBeforeCB then validates and
 * applyCB writes. In wizard mode a type combo is filled from the enumerated monitor plug-ins, with
 * parallel arrays of type codes and default names indexed by combo position, and apply creates the
 * monitor. In edit mode the name is locked and only the comment is saved; the apply button is
 * re-enabled when the comment changes.
 */
package tordenor;

import calnotia.CalnotiaCfg;
import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import pelvenor.StepPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResInfo
    extends JPanel implements CalnotiaPlugIF
{

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JTextField jTextField2 = new JTextField();
    private JTextField jTextField1 = new JTextField();
    private JLabel jLabelMonType = new JLabel();
    private JLabel jLabelComment = new JLabel();
    private JLabel jLabelName = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private BorderLayout borderLayout4 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private Border border1;
    private Border border2;
    private Border border3;
    private BorderLayout borderLayout8 = new BorderLayout();
    private JComboBox jComboBox1 = new JComboBox();
    private StepPanel stepPanel;
    private TitledBorder titledBorderModit;
    private JPanel jPanel6 = new JPanel();

    private JPanel getLicPanel = new JPanel();
    private JButton getLicButton = new JButton("Obtain Licence Information");
    /**
     * True for the creation wizard, false when editing an existing monitor; fixed at construction
     * and checked by many methods to choose their behaviour.
     */
    private boolean wizard = true;

    /**
     * Apply button supplied by the host. It stays null until the first openCB, which is how openCB
     * tells that init has not yet run.
     */
    private JButton applyBtn = null;

    private CalnotiaHead clpHead = null;

    private String resName = null;
    private String resType = null;

    /**
     * Default names parallel to the combo items: entry j goes into the name field when item j is
     * selected. Rebuilt together with comboType by upDateComboBox.
     */
    private String hinaMonName[];
    /**
     * Monitor type codes parallel to the combo items, read with jComboBox1.getSelectedIndex().
     * Sized to the full plug-in count, so slots past the last listed entry stay null when plug-ins
     * are filtered out.
     */
    private String comboType[];
    /**
     * Name and comment as last loaded or saved; textFieldBK2 lets the comment caret listener
     * enable apply only when the text really differs.
     */
    private String textFieldBK1;
    private String textFieldBK2;

    /**
     * Display names of types whose STEP_ITEM_MON_INFO step is greyed; filled per platform in
     * upDateComboBox.
     */
    private ArrayList typeList = null;
    /**
     * Parent for message boxes: the panel itself in the wizard, the owning dialog otherwise.
     */
    private Component parent;

    private ItemListener comboBoxItemListener;

    /**
     * Only builds widgets; nothing that touches configuration runs until openCB supplies the head.
     * An exception from jbInit is printed and the partly built panel is kept.
     */
    public TabMonResInfo( boolean wiz, StepPanel stepPanel )
    {
	this.stepPanel = stepPanel;
        wizard = wiz;

       try
        {
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {

	border1 = BorderFactory.createEmptyBorder( 5,10,5,10 );
	border2 = BorderFactory.createEmptyBorder( 0,10,0,10 );
	border3 = BorderFactory.createEmptyBorder(5, 0, 5, 0);
	// The title text is replaced from the resource bundle in init.
	titledBorderModit = BorderFactory.createTitledBorder( "Monitor Resource Definations" );

	setLayout( borderLayout1 );

	jPanel4.setLayout( borderLayout3 );

	jPanel5.setLayout( borderLayout4 );

	jPanel2.setLayout( borderLayout2 );

	// Five rows fit the wizard layout: the leading label row, type, name, comment and the licence
	// row that init appends. Edit mode adds three rows and leaves the remaining cells empty.
	jPanel1.setLayout( gridLayout1 );
	gridLayout1.setColumns( 1 );
	gridLayout1.setRows( 5 );

	jTextField1.addCaretListener(
	    new javax.swing.event.CaretListener()
	{
	    public void caretUpdate( CaretEvent e )
	    {
		jTextField_caretUpdate( e );
	    }
	} );
	jTextField2.addCaretListener(
	    new javax.swing.event.CaretListener()
	{
	    public void caretUpdate( CaretEvent e )
	    {
		jTextField2_caretUpdate( e );
	    }
	} );
	jLabelComment.setPreferredSize( new Dimension( 128,17 ) );
	jLabelComment.setLabelFor( jTextField2 );
	jLabelComment.setText( "Comment(C)" );
	jLabelName.setPreferredSize( new Dimension( 128,17 ) );
	jLabelName.setLabelFor( jTextField1 );
	jLabelName.setText( "Name(A)" );

	jLabel1.setPreferredSize( new Dimension( 128,17 ) );

	jPanel2.setBorder( border1 );

	jPanel4.setBorder( border1 );

	jPanel5.setBorder( border1 );

	jPanel3.setLayout( borderLayout8 );
	jPanel3.setBorder( border1 );

	jLabelMonType.setPreferredSize( new Dimension( 128,17 ) );
	jLabelMonType.setLabelFor( jComboBox1 );
	jLabelMonType.setText( "Monitor type(M)" );

	jTextField1.addFocusListener( new FocusAdapter()
	{
	    public void focusLost( FocusEvent e )
	    {
		jTextField1_focusLost( e );
	    }
	} );
	jTextField2.addFocusListener( new FocusAdapter()
	{
	    public void focusLost( FocusEvent e )
	    {
		jTextField2_focusLost( e );
	    }
	} );
	// This listener also fires while upDateComboBox clears and re-adds items, not only on user
	// choices.
	comboBoxItemListener =
	new java.awt.event.ItemListener()
	{
	    public void itemStateChanged( ItemEvent e )
	    {
		jComboBox1_itemStateChanged( e );
	    }
	};
	jComboBox1.addItemListener( comboBoxItemListener );

	jPanel2.add( jLabel1,BorderLayout.WEST );
        jPanel2.add( jLabel2,BorderLayout.CENTER );

        jPanel1.add( jPanel2,null );

        // The type chooser exists only when creating; in edit mode the type is fixed by resType,
        // so jPanel3 is filled but never shown.
        if ( wizard )
            jPanel1.add( jPanel3,null );
        
	jPanel3.add( jLabelMonType,BorderLayout.WEST );
	jPanel3.add( jComboBox1,BorderLayout.CENTER );

	jPanel1.add( jPanel4,null );
	jPanel4.add( jLabelName,BorderLayout.WEST );
        jPanel4.add( jTextField1,BorderLayout.CENTER );

        jPanel1.add( jPanel5,null );
        jPanel5.add( jLabelComment,BorderLayout.WEST );
        jPanel5.add( jTextField2,BorderLayout.CENTER );

	jPanel6.setLayout(new BorderLayout());
	if ( wizard )
	    jPanel6.setBorder( titledBorderModit );
	jPanel6.add( jPanel1,BorderLayout.NORTH );


	this.add( jPanel6, BorderLayout.CENTER );


    }


    /**
     * Runs once, after openCB has set clpHead, resName and resType; it needs clpHead for the
     * bundle and the configuration.
     */
    private void init( )
    {
	ResourceBundle rb = clpHead.getI18N();
	CalnotiaI18N.setBundle( jLabelComment,rb, this.getClass().toString(),"jLabelComment" );
	CalnotiaI18N.setBundle( jLabelMonType,rb, this.getClass().toString(),"jLabelMonType" );
	CalnotiaI18N.setBundle( jLabelName,rb, this.getClass().toString(),"jLabelName" );
	CalnotiaI18N.setBundle( titledBorderModit,rb, this.getClass().toString(),"titledBorderModit" );
	CalnotiaI18N.setBundle( getLicButton, rb, this.getClass().toString(), "getLicButton" );

	// Documents are replaced before any text is set below, because setDocument swaps in a new
	// empty document and would drop text set earlier.
	jTextField1.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtName,31 ) );
	jTextField2.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtComment,127 ) );

	// Wizard mode appends the licence row as the fifth grid row and then fills the type combo,
	// which also puts the first default name into the name field.
	if ( wizard )
	{
	    getLicPanel.setBorder( border1 );
	    getLicPanel.setLayout( new BorderLayout() );
	    jPanel1.add( getLicPanel, null );

	    if ( !clpHead.isStandard() )
	    {
		if ( clpHead.isOffline() )
		    getLicButton.setEnabled( false );
		getLicPanel.add( getLicButton, BorderLayout.EAST );
		getLicButton.addActionListener(
		    new java.awt.event.ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
		    {
			getLic_ActionPerformed( e );
		    }
		} );
	    }
	    upDateComboBox();

	}
	else
	{
	    // Edit mode loads the stored comment of the existing monitor; the name stays locked
	    // because it is the key passed to CalnotiaCfgMonRes.
	    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster() ,resName ,resType );
	    jTextField1.setText( resName );
	    jTextField2.setText( mon.getProperty( "comment" ) );
	    jTextField1.setEditable( false );
	}

	// Baseline of the loaded values, compared later by the comment caret listener.
	textFieldBK1 = jTextField1.getText();
	textFieldBK2 = jTextField2.getText();
	if ( wizard )
	    parent = this;
	else
	    parent = clpHead.getOwnerDialog( this );
    }

    /**
     * Only the first call stores its arguments and runs init; later calls keep the first values.
     * In the wizard every call re-evaluates whether apply may be enabled.
     */
    public void openCB( JButton btn, CalnotiaHead clpHead, String resName, String resType, String serverName )
    {
	if ( applyBtn == null )
	{
	    applyBtn = btn;
	    this.clpHead = clpHead;
	    this.resName = resName;
	    this.resType = resType;
	    init();
	}

	if ( wizard )
	    applyBtn.setEnabled( checkInputDatas() );
    }

    /**
     * Checks run in order and the first failure shows its message and returns false: non-blank
     * name, name format, comment format, in the wizard a name no monitor already uses, and for
     * jraw a non-empty cluster path property.
     */
    public boolean applyBeforeCB()
    {
        
        // The focus-lost handlers run first so text is trimmed and an empty name is replaced by
        // its default before validating; both accept a null event.
        jTextField1_focusLost( null );
        jTextField2_focusLost( null );

	
        if ( ! checkInputDatas() )
        {
            WinMsgBox.showDialog( clpHead, parent,clpHead.getTabTitle( wizard,this ), 6000 );
             return false;
        }
       
	if ( CalnotiaTextFormat.isInvalid( CalnotiaTextFormat.FmtName, jTextField1.getText() ) )
	{
	    WinMsgBox.showDialog( clpHead, parent,clpHead.getTabTitle( wizard,this ), 10 );
	    return false;
	}
	if ( CalnotiaTextFormat.isInvalid( CalnotiaTextFormat.FmtComment, jTextField2.getText() ) )
	{
	    WinMsgBox.showDialog( clpHead, parent,clpHead.getTabTitle( wizard,this ), 10 );
	    return false;
	}

	if ( wizard )
	{
	    CalnotiaCfgClus clus = clpHead.getCfgCluster();
	    if ( clus.isExistMonitor( jTextField1.getText() ) == true )
	    {
		WinMsgBox.showDialog( clpHead, parent,clpHead.getTabTitle( wizard,this ), 9 );
		return false;
	    }
	}

        // In the wizard the type code comes from comboType at the combo's selected index; in edit
        // mode it is the type passed to openCB.
        String selectedType = null;
 	if( wizard )
	    selectedType = comboType[jComboBox1.getSelectedIndex()];
	else
	    selectedType = resType;

	if( selectedType.equals("jraw") )
	{
	    // A jraw monitor needs the cluster's Java path property; a missing or empty value blocks
	    // apply with a message from the jraw resource bundle.
	    String pathJava = "jra/path/java";
	    String RES_JRA_MSG = "calnotia.resource.calnotia_msg_jra";
	    int msgCode = 2102;
	    CalnotiaCfgClus clus = clpHead.getCfgCluster();
	    String path = clus.getProperty( pathJava );
	    if( path == null || path.length() == 0 )
	    {
		WinMsgBox.showDialog( clpHead, parent, clpHead.getTabTitle( wizard,this ), RES_JRA_MSG, null, msgCode, null); 
		return false;
	    }
	}
			return true;
    }

    /**
     * Assumes applyBeforeCB passed. The wizard creates the monitor under the entered name and
     * chosen type before the comment is written, so the CalnotiaCfgMonRes below addresses that new
     * entry; in edit mode the button is disabled until the comment changes again.
     */
    public void applyCB()
    {

	if ( wizard )
	{
	    resName = jTextField1.getText();
	    resType = comboType[jComboBox1.getSelectedIndex()];

	    CalnotiaCfgClus clus = clpHead.getCfgCluster();
	    clus.createMonitor( resName, resType );
	}
	else
	{
	    applyBtn.setEnabled( false );
	}


	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster() ,resName , resType );
	mon.setProperty( "comment", jTextField2.getText() );

	// New baseline, so the caret listener now compares against the saved comment.
	textFieldBK1 = jTextField1.getText();
	textFieldBK2 = jTextField2.getText();
    }


    public boolean closeCB()
    {
	return true;
    }

    /**
     * Returns the name, the type code and the displayed type label; the selected index is used on
     * comboType, so the combo must have been filled.
     */
    public String[] getTarget()
    {
	String[] ret = {null,null,null};
	ret[0] = jTextField1.getText();
	ret[1] = comboType[jComboBox1.getSelectedIndex()];
	ret[2]	= (String)jComboBox1.getSelectedItem();
	return ret;
    }



    /**
     * Refreshes licence data from the data center; on success the combo is rebuilt so newly
     * licensed types appear, keeping the current choice when it is still listed.
     */
    void getLic_ActionPerformed( ActionEvent e )
    {
	if ( clpHead.getCfgCluster().getDataCenter().getLicenseInfo() )
	    upDateComboBox();
	else
	    WinMsgBox.showDialog( clpHead,clpHead.getTopFrame(), 5021 );

    }
    /**
     * Rebuilds the type combo from the monitor plug-ins in enumeration order. A plug-in is skipped
     * when it is vxdw, userw, sraw or osmw and that type already exists, when the jraw check
     * reports the maximum reached, when its licence is not registered and the listall policy is
     * not "1", or when its add/disable policy is not "0". Each survivor is stored at index j of
     * comboType and hinaMonName, so combo index and array index match.
     */
    void upDateComboBox()
    {
	// The previous selection is captured before clearing so it can be restored after the rebuild.
	String selectItem = (String)jComboBox1.getSelectedItem();
	jTextField1.getText();

	jComboBox1.removeAllItems();
	CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
	typeList = new ArrayList();
	TreeMap treeMap = ctClus.openEnumPlugIn( "monitor" );
	hinaMonName = new String[treeMap.size()];
	comboType =  new String[treeMap.size()];


	boolean existUserw = CalnotiaCfgMonRes.isExistType( ctClus, "userw" );
	if ( existUserw )
	{
	    // userw only counts as existing when every method in the policy's method list already exists
	    String methodList = ctClus.getPolicyProperty( "monitor/userw/parameters/methodlist" );
	    if ( methodList != null )
	    {
		StringTokenizer st = new StringTokenizer( methodList, "," );
		int methodNum = st.countTokens();
		for ( int iSt = 0; iSt < methodNum; iSt++ )
		{
		    String method = st.nextToken().trim();
		    if ( !CalnotiaCfgMonRes.isExistUserwType( ctClus, method ) )
		    {
			existUserw = false;
			break;
		    }
		}
	    }
	}
	boolean existVxdw = CalnotiaCfgMonRes.isExistType( ctClus, "vxdw" );
	boolean existSraw = CalnotiaCfgMonRes.isExistType( ctClus, "sraw" );
	boolean existOsmw = CalnotiaCfgMonRes.isExistType( ctClus, "osmw" );
	
	// The jraw limit is read from policy and parsed with Integer.parseInt, so that property must
	// hold a number; the three-argument isExistType receives it and a true result hides jraw
	// below.
	boolean existJraw = CalnotiaCfgMonRes.isExistType( ctClus, "jraw", Integer.parseInt( ctClus.getPolicyProperty(CalnotiaCfg.xmlPathJrawMax) ) );
 	
	
	int j = 0;
	for ( int i = 0; i < treeMap.size(); i++ )
	{
	    String[] tmpRes =  ctClus.getEnumPlugIn( treeMap,i );
	    // typeList collects display names from one fixed set on non-Windows servers and another on
	    // Windows. It is filled before any skip, so a type can be in typeList without appearing in
	    // the combo.
	    if ( !clpHead.isWindowsServer() )
	    {
		if ( tmpRes[0].equals( "pidw" ) || tmpRes[0].equals( "vxdw" ) || tmpRes[0].equals( "bmcw" ) || tmpRes[0].equals( "osmw" ) ) {
		    typeList.add( tmpRes[1] );
		}
	    }
	    else		
	    {
		if ( tmpRes[0].equals( "vipw" )	|| tmpRes[0].equals( "ddnsw" ) || tmpRes[0].equals( "nasw" )|| tmpRes[0].equals( "spoolw" ) || tmpRes[0].equals( "appliw" ) || tmpRes[0].equals( "regsyncw" ) || tmpRes[0].equals( "servicew" ) || tmpRes[0].equals("oscw") || tmpRes[0].equals("ossw"))
		    typeList.add( tmpRes[1] );
	    }
		    
	    if( tmpRes[0].equals( "vxdw" ) && existVxdw )
	    {
		clpHead.LOG( 4, "Cannot add vxdw monitor.(Already exists)" );
		continue;
	    }
	    else if ( tmpRes[0].equals( "userw" ) && existUserw )
	    {
		clpHead.LOG( 4, "Cannot add userw monitor.(Already exists)" );
		continue;
	    }

	    // A listall policy value of "1" lists types even without a registered licence.
	    String listall_path = CalnotiaReg.makeKey( this.getClass().toString() ) + "/" + "wizard" + "/" +"listall";	
        	String listall_val = clpHead.getCfgCluster().getPolicyProperty( listall_path );
	    
	    if ( !"1".equals(listall_val) && !clpHead.isLicRegistered( tmpRes[0],"monitor" ) )
	    {
		clpHead.LOG( 4, tmpRes[0]+" license judgement fail not show " );
		continue;
	    }


	    if ( tmpRes[0].equals( "sraw" ) && existSraw )
	    {
		clpHead.LOG( 4, "Cannot add sraw monitor.(Already exists)" );
		continue;
	    }

            if ( tmpRes[0].equals( "osmw" ) && existOsmw )
            {
                clpHead.LOG( 4, "Cannot add osmw monitor.(Already exists)" );
                continue;
            }
	    

	    if (tmpRes[0].equals("jraw")) 
	    {
		if (existJraw)
		{
		    clpHead.LOG( 4, "Cannot add jraw monitor.(Already exists max)" );
		    continue;
		}
	    }

	    if ( !"1".equals(listall_val) && !clpHead.isLicRegistered( tmpRes[0],"monitor" ) )
	    {
		clpHead.LOG( 4, tmpRes[0]+" license judgement fail not show " );
		continue;
	    }

            String pathKey = "monitor/" + tmpRes[ 0 ];
	    String pathAddDisable = tmpRes[ 0 ] + "/" + "add" + "/" + "disable"; 
	    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster() ,"" , tmpRes[ 0 ] );
	    // The entry is offered only when the add/disable policy reads exactly "0"; a missing value
	    // hides it as well.
	    String addDisable = mon.getPolicyPropertyDir( pathKey, pathAddDisable );
	    if (addDisable != null && addDisable.equals( "0" ))
	    {
		String key = CalnotiaReg.makeKey( this.getClass().toString() );
		comboType[j] = tmpRes[0];
		jComboBox1.addItem( tmpRes[1] );
		// The default name comes from policy under this class's key and falls back to the type
		// code; for example, with no policy value a vxdw entry gets the name vxdw.
		hinaMonName[j]  = ctClus.getPolicyProperty( key+"/"+tmpRes[0] );
		if (hinaMonName[j] == null || hinaMonName[j].length() == 0)
		{
		    hinaMonName[j] = tmpRes[0];
		}
		clpHead.LOG( 8,getClass().getName()+" :: " +"key"+
			     key+":"+tmpRes[0]+" ::"+"hinaName"+"["+j+"]="+"["+hinaMonName[j]+"]" );
		j++;
	    }
	    else
	    {
		    clpHead.LOG( 4, "Cannot add "+tmpRes[0]+" monitor.(by policy("+tmpRes[0]+"/add/disable)["+addDisable+"].)" );
	    }
	    
	} 
	ctClus.closeEnumPlugIn( treeMap );

	// Item events fired while items were re-added may have set the name field before hinaMonName
	// was complete, so the name is set again from the final arrays. A previous choice is restored;
	// otherwise the first entry is chosen.
	if ( null != selectItem )
	{
	    jComboBox1.setSelectedItem( selectItem );
	    jTextField1.setText( hinaMonName[ jComboBox1.getSelectedIndex() ] );
	}
	else if (jComboBox1.getItemCount() > 0)
	{
	    jComboBox1.setSelectedIndex( 0 );
	    jTextField1.setText( hinaMonName[ 0 ] );

	}

    }
    /**
     * When the selection is cleared, as in removeAllItems, an event can arrive with index -1,
     * which must not be used on hinaMonName.
     */
    void jComboBox1_itemStateChanged( ItemEvent e )
    {
	if ( jComboBox1.getSelectedIndex() < 0 )
	    return;


	if ( wizard ) {
	    jTextField1.setText( hinaMonName[ jComboBox1.getSelectedIndex() ] );
	}

		// Choosing a type marks the basic step and brightens the later steps; the info step is
		// greyed for types listed in typeList.
		if( stepPanel != null ) {
			
			stepPanel.setNodeSelected( "STEP_ITEM_MON_BASIC" );
			stepPanel.setStepBright( "STEP_ITEM_MON_SPE" );
			stepPanel.setStepBright( "STEP_ITEM_MON_FINAL" );
			if( typeList.contains( jComboBox1.getSelectedItem() ) )
			{
				stepPanel.setStepGrey("STEP_ITEM_MON_INFO");
			}
			else
			{
				stepPanel.setStepBright("STEP_ITEM_MON_INFO");
			}
		}

    }


    /**
     * Only edits made while the name field has focus count, so setText calls from code do not
     * toggle apply; edit mode ignores the name since it is locked.
     */
    public void jTextField_caretUpdate( CaretEvent e )
    {

	if ( !jTextField1.isFocusOwner() )
	    return;
	if ( wizard )
	{
	    applyBtn.setEnabled( checkInputDatas() );
	}

    }

    /**
     * In edit mode, a comment that differs from the last loaded or saved text enables apply;
     * typing the old text back does not disable it again.
     */
    void jTextField2_caretUpdate( CaretEvent e )
    {
	if ( !jTextField2.isFocusOwner() )
	    return;

	if ( !wizard && !jTextField2.getText().equals ( textFieldBK2 ) )
	    applyBtn.setEnabled( true );

    }

    /**
     * Trims the name; an empty result is restored to the selected type's default name in the
     * wizard, or to the existing name when editing. applyBeforeCB also calls it with a null event.
     */
    void jTextField1_focusLost( FocusEvent e )
	{
	 jTextField1.setText( jTextField1.getText().trim() );

	if ( jTextField1.getText().length() == 0 )
	{
	    if ( wizard )
	    {
		jTextField1.setText( hinaMonName[ jComboBox1.getSelectedIndex() ] );
		applyBtn.setEnabled( checkInputDatas() );
	    }
	    else
	    {
		jTextField1.setText( resName );
	    }
	}
	}
    void jTextField2_focusLost( FocusEvent e )
	{
	 jTextField2.setText( jTextField2.getText().trim() );
	}

    /**
     * Only requires a non-blank name; format and uniqueness are checked in applyBeforeCB.
     */
    private boolean checkInputDatas()
    {
    if ( jTextField1.getText().trim().length() == 0 )
	    return false;
	else
	    return true;
    }

}
