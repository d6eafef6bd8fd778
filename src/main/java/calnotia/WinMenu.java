package calnotia;

import lanlera.TabClusMailReport;

import renvatix.PropTrekConfig;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**   
メニューのフレーム本体を提供するクラス 
 */

@SuppressWarnings("unchecked")
public class WinMenu
{
	//リソースツリーの選択アイテム種別
	public static final byte	ITEM_SEL_NONE		= 0;
	/**
	 * Selection kinds stored in item_sel_code and switched on by changeEditMenuSensitive,
	 * canCreate and the add, remove and property handlers. In those handlers the kinds ending in S
	 * (groups, monitors, servers, server groups) are list nodes that Add applies to. The kinds
	 * ending in NM name one item that can be removed, renamed or opened in a property dialog.
	 * ITEM_SEL_NONE is the start value of both slots.
	 */
	public static final byte	ITEM_SEL_CLUSNM		= 1;
	public static final byte	ITEM_SEL_GRPS		= 2;
	public static final byte	ITEM_SEL_GRPNM		= 3;
	public static final byte	ITEM_SEL_RESNM		= 4;
	public static final byte	ITEM_SEL_MONS		= 5;
	public static final byte	ITEM_SEL_MONNM		= 6;
	public static final byte	ITEM_SEL_SVRS		= 7;
	public static final byte	ITEM_SEL_SVRNM		= 8;
	public static final byte	ITEM_SEL_SVGS		= 9;
	public static final byte	ITEM_SEL_SVGNM		= 10;

	//選択アイテム及び選択レベル
	private static final byte	ITEM_SEL_STATIC		= 0;	//静的に保持
	/**
	 * Index of the second slot of item_sel_code and item_sel_name, which setFloatSelectionItem
	 * fills. item_sel_now points here only while a popup handler runs; the rest of the time it is
	 * ITEM_SEL_STATIC, slot 0.
	 */
	private static final byte	ITEM_SEL_FLOAT		= 1;	//動的(レギュレーション)に保持

	//ツリー現在アクティブ箇所
	private byte item_sel_now							= ITEM_SEL_STATIC;
	//選択アイテムとコード
	private byte[] item_sel_code					= { ITEM_SEL_NONE, ITEM_SEL_NONE };
	//選択アイテムとコード
	private String[] item_sel_name					= {null, null };
	//コンフィグのセパレータ
	private static final String COLON_SEPARATE_STRING = ":";

	//親クラス参照
	private CalnotiaHead				clpHead							= null;

	/**
	 * Standard file chooser, created on first use by either the open path or the save path and
	 * reused by both afterwards.
	 */
	private MenuFileChoose			fileChoose						= null;

	//アクセス制御
	//既存のクラスタが存在しているか
	private boolean			isExistClus						= false;
	//既存のクラスタの変更後、ファイルに未保存である
	private boolean			isEditCfg						= false;
	//現在開いているconfigFileのIDです
	public static final String DEFAULT_CONFIG_ID =  null;
	/**
	 * Config ID (trekking/configid) of the file last downloaded or uploaded online.
	 * jMenuFileOnlineSave_actionPerformed compares it with the server's current ID to detect a
	 * server copy that changed since then. It starts as DEFAULT_CONFIG_ID, which is null.
	 */
	private String editCfgFileID = DEFAULT_CONFIG_ID;

	//パラメータチューニングフラグ
	private final boolean			bPolReload						= true;

	private final boolean			useWizard						= true;

	//サーバ
	//サーバから設定ファイルを取得するか否か
	private final boolean			useSvConf						= false;

	private final boolean hideLinuxMenu = true;

	//UI
	private JToolBar jStatusBar = new JToolBar();
	private JLabel jLabelStatus = new JLabel();
	private ImageIcon image1;
	private ImageIcon image2;
	private ImageIcon image3;
	private JToolBar jToolBar = new JToolBar();
	private JButton jToolFileSave = new JButton();
	private JButton jToolFileOpen = new JButton();
	private JButton jToolFileUpload = new JButton();
	private JButton jToolFileDownload = new JButton();
	private JMenuBar jMenuBar1 = new JMenuBar();
	private JMenu jMenuFile = new JMenu();
	private JMenuItem jMenuFileWizard = new JMenuItem();
	private JMenuItem jMenuFileExit = new JMenuItem();
	private JMenuItem jMenuFileNew = new JMenuItem();
	private JMenuItem jMenuFileUpdate = new JMenuItem();
	private JMenu jMenuFileOpen = new JMenu();
	private JMenuItem jMenuFileReplica = new JMenuItem();
	private JMenuItem jMenuEditRename = new JMenuItem();
	private JMenuItem jMenuFileOpenWin = new JMenuItem();
	private JMenuItem jMenuFileSave = new JMenuItem();
	private JMenu jMenuEdit = new JMenu();
	private JMenuItem jMenuEditAddWebMgr = new JMenuItem();
	private JMenuItem jMenuEditProperty = new JMenuItem();
	private JMenuItem jMenuFileChange = new JMenuItem();
	private JMenuItem jMenuEditRemove = new JMenuItem();
	private JMenuItem jMenuEditAdd = new JMenuItem();
	private JMenu jMenuHelp = new JMenu();
	private JMenuItem jMenuHelpAbout = new JMenuItem();
	private JMenuItem jMenuFileOnlineOpen = new JMenuItem();
	private JMenuItem jMenuFileOnlineSave = new JMenuItem();
	private JMenuItem jMenuFileOption = new JMenuItem();
	private JMenuItem jMenuFileLog = new JMenuItem();
	
	private JMenu jMenuFileSv = new JMenu();
	private JMenuItem jMenuFileSvOpen = new JMenuItem();
	private JMenuItem jMenuFileSvSave = new JMenuItem();

	private JPopupMenu jPopupMenuWhite = new JPopupMenu();
	private JMenuItem jPopupWhiteWizard = new JMenuItem();
	private JMenuItem jPopupWhiteAddClus = new JMenuItem();

	private JPopupMenu jPopupMenuClusnm = new JPopupMenu();
	private JMenuItem jPopupClusnmRemoveClus = new JMenuItem();
	private JMenuItem jPopupClusnmRenameClus = new JMenuItem();
	private JMenuItem jPopupClusnmPropClusnm = new JMenuItem();

	private JPopupMenu jPopupMenuGrps = new JPopupMenu();
	private JMenuItem jPopupGrpsAddGrp = new JMenuItem();
	private JMenuItem jPopupGrpsAddWebMgr = new JMenuItem();
	private JPopupMenu jPopupMenuGrpnm = new JPopupMenu();
	private JMenuItem jPopupGrpnmAddRes = new JMenuItem();
	private JMenuItem jPopupGrpnmRemoveGrp = new JMenuItem();
	private JMenuItem jPopupGrpnmRenameGrp = new JMenuItem();
	private JMenuItem jPopupGrpnmPropGrpnm = new JMenuItem();

	private JPopupMenu jPopupMenuMons = new JPopupMenu();
	private JMenuItem jPopupMonsAddMon = new JMenuItem();

	private JPopupMenu jPopupMenuSvrs = new JPopupMenu();
	private JMenuItem jPopupSvrsAddSvr = new JMenuItem();
	private JMenuItem jPopupSvrsPropSvr = new JMenuItem();
	private JPopupMenu jPopupMenuSvrnm = new JPopupMenu();
	private JMenuItem jPopupSvrnmRemoveSvr = new JMenuItem();
	private JMenuItem jPopupSvrnmRenameSvr = new JMenuItem();
	private JMenuItem jPopupSvrnmPropSvrnm = new JMenuItem();

	private JPopupMenu jPopupMenuResnm = new JPopupMenu();
	private JMenuItem jPopupResnmRemoveRes = new JMenuItem();
	private JMenuItem jPopupResnmRenameRes = new JMenuItem();
	private JMenuItem jPopupResnmPropResnm = new JMenuItem();

	private JPopupMenu jPopupMenuMonnm = new JPopupMenu();
	private JMenuItem jPopupMonnmPropMonnm = new JMenuItem();
	private JMenuItem jPopupMonnmRenameMon = new JMenuItem();
	private JMenuItem jPopupMonnmRemoveMon = new JMenuItem();

	private JPopupMenu jPopupMenuSvgs = new JPopupMenu();
	private JMenuItem jPopupSvgsAddSvg = new JMenuItem();

	private JPopupMenu jPopupMenuSvgnm = new JPopupMenu();
	private JMenuItem jPopupSvgnmRemoveSvg = new JMenuItem();
	private JMenuItem jPopupSvgnmRenameSvg = new JMenuItem();
	private JMenuItem jPopupSvgnmPropSvgnm = new JMenuItem();

	/**
	 * Set by setConnectFlag when the host in clpHead.connectedIp resolves to the same address as
	 * the parameters/ip of a fip or vip resource. Callers read it through getConnectFlag.
	 */
	private boolean connectFlag = false;
	/**
	 * Resolved addresses of fip and vip resources, appended by setConnectFlag and returned by
	 * getFipAndVip.
	 */
	private List<InetAddress> ipList = new ArrayList<InetAddress>();
	/**
	 * Scratch map from server name to the set of partition:index keys seen so far during the
	 * save-time duplicate check. It is cleared before the check, after a passing check, and on
	 * each early exit.
	 */
	private ConcurrentHashMap<String,HashSet> serverAndCPMap = new ConcurrentHashMap<String, HashSet>();
	/**
	メニュー本体フレームのコンストラクタ
	@param head
	 */
	public WinMenu( CalnotiaHead head )
	{
		// The head must be stored before jbInit runs, because jbInit reads the bundle and the
		// online and standard-edition flags from it. Any exception while building the UI is only
		// printed, and construction still completes.
		this.clpHead = head;
		try
		{
			jbInit();
			init();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Creates every menu, toolbar and popup component, gives each a placeholder English text,
	 * wires each to its handler, and assembles the bars and popups. init later replaces the
	 * placeholder texts from the resource bundle; here the bundle is read only to derive the
	 * toolbar tooltips.
	 */
	private void jbInit() throws Exception
	{
		ResourceBundle resourceBundle = clpHead.getI18N();

		//
		image1 = new ImageIcon( WinMain.class.getResource("img/openFile.gif") );
		image2 = new ImageIcon( WinMain.class.getResource("img/closeFile.gif") );
		image3 = new ImageIcon( WinMain.class.getResource("img/help.gif") );

		//
		jToolFileOpen.setIcon( image1 );
		// The tooltip is the localized menu label cut before its first "(", so a label such as
		// "Open(O)" becomes "Open". A "(" at position 0 is kept, because the test is greater than
		// 0.
		String openTip = CalnotiaI18N.getLabel( resourceBundle,
				this.getClass().toString(), "jMenuFileOpen" );
		if ( openTip.indexOf( "(" ) > 0 )
			openTip = openTip.substring( 0, openTip.indexOf( "(" ) );
		jToolFileOpen.setToolTipText( openTip );
		jToolFileOpen.setMargin( new Insets( 2, 2, 2, 2 ) );
		// The open button shares the handler of the Change menu entry, so it prompts to save
		// pending edits and then opens a chosen file.
		jToolFileOpen.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileChange_actionPerformed( e );
			}
		} );

		jToolFileSave.setIcon( image2 );
		String saveTip = CalnotiaI18N.getLabel( resourceBundle,
				this.getClass().toString(), "jMenuFileSave" );
		if ( saveTip.indexOf( "(" ) > 0 ) saveTip = saveTip.substring( 0, saveTip.indexOf( "(" ) );
		jToolFileSave.setToolTipText( saveTip );
		jToolFileSave.setMargin( new Insets( 2, 2, 2, 2 ) );
		jToolFileSave.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileSave_actionPerformed( e );
			}
		} );

		// The save button starts disabled; setExistCluster(true) enables it once a cluster exists.
		jToolFileSave.setEnabled( false );

		jToolBar.add( jToolFileOpen );
		jToolBar.add( jToolFileSave );

		//オンライン時のみアップロード/ダウンロードを表示する
		if ( clpHead.isOnline() )
		{
			//
			jToolFileUpload.setIcon( new ImageIcon( this.getClass().getResource( "img/upload.png" ) ) );
			String uploadTip = CalnotiaI18N.getLabel( resourceBundle,
					this.getClass().toString(), "jMenuFileOnlineSave" );
			if ( uploadTip.indexOf( "(" ) > 0 )
				uploadTip = uploadTip.substring( 0, uploadTip.indexOf( "(" ) );
			jToolFileUpload.setToolTipText( uploadTip );
			jToolFileUpload.setMargin(new Insets( 2, 2, 2, 2 ) );
			jToolFileUpload.addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					jMenuFileOnlineSave_actionPerformed( e );
				}
			} );

			//
			jToolFileDownload.setIcon( new ImageIcon( this.getClass().getResource( "img/download.png" ) ) );
			String downloadTip = CalnotiaI18N.getLabel( resourceBundle,
					this.getClass().toString(), "jMenuFileOnlineOpen" );
			if ( downloadTip.indexOf( "(" ) > 0 )
				downloadTip = downloadTip.substring( 0, downloadTip.indexOf( "(" ) );
			jToolFileDownload.setToolTipText( downloadTip );
			jToolFileDownload.setMargin( new Insets( 2, 2, 2, 2 ) );
			// Downloading from the toolbar passes showError true, so download failures are
			// reported in a dialog and not only logged.
			jToolFileDownload.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed( ActionEvent e )
				{
					jMenuFileOnlineOpen_actionPerformed( e, true );
				}
			});

			// Upload starts disabled for the same reason as save: setExistCluster turns it on once
			// a cluster is loaded.
			jToolFileUpload.setEnabled( false );

			//
			jToolBar.add( new javax.swing.JToolBar.Separator() );
			jToolBar.add( jToolFileDownload );
			jToolBar.add( jToolFileUpload );
		}

		//
		jStatusBar.setFloatable( false ); //ステータスバーを移動させない
		// Placeholder status text; init overwrites it with the bundle's jLabelStatus entry.
		jLabelStatus.setText( "Cluster Builder initialized" );
		jStatusBar.add( jLabelStatus, null );

		//既存のクラスタが無い場合
		jMenuFileSave.setEnabled( false );
		// Every command that needs a loaded cluster starts disabled. setExistCluster and
		// changeEditMenuSensitive switch them on later according to the cluster state and the
		// selected node.
		jMenuFileOnlineSave.setEnabled( false );
		jMenuFileSvSave.setEnabled( false );
		jMenuEditAdd.setEnabled( false );
		jMenuEditRemove.setEnabled( false );
		jMenuEditRename.setEnabled( false );
		jMenuEditProperty.setEnabled( false );
		jMenuEditAddWebMgr.setEnabled( false );

		//
		// JMENU
		//
		jMenuEditAddWebMgr.setText( "Add WebMgr" );
		jMenuEditAddWebMgr.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuEditAddWebMgr_actionPerformed( e );
			}
		} );

		jMenuEditRename.setText( "Rename" );
		jMenuEditRename.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuEditRename_actionPerformed( e );
			}
		} );

		// Replicate opens a file like Change and then sets the create code and restart level used
		// by the server-save message.
		jMenuFileReplica.setText( "Replicate the cluster configuration" );
		jMenuFileReplica.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileReplica_actionPerformed( e );
			}
		} );

		jMenuFileSave.setText( "Save the configuration file" );
		jMenuFileSave.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileSave_actionPerformed( e );
			}
		} );

		jMenuEditProperty.setText( "Property" );
		jMenuEditProperty.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuEditProperty_actionPerformed( e );
			}
		} );

		jMenuFileChange.setText( "Change the cluster configuration" );
		jMenuFileChange.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileChange_actionPerformed( e );
			}
		} );

		jMenuEditRemove.setText( "Remove" );
		jMenuEditRemove.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuEditRemove_actionPerformed( e );
			}
		} );

		jMenuEditAdd.setText( "Add" );
		jMenuEditAdd.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuEditAdd_actionPerformed( e );
			}
		} );

		jMenuFileWizard.setText( "Cluster generation wizard" );
		jMenuFileWizard.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileWizard_actionPerformed( e );
			}
		} );

		jMenuFileUpdate.setText( "Update server's data information" );
		jMenuFileUpdate.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileUpdate_actionPerformed( e );
			}
		} );

		jMenuHelpAbout.setText( "Version Information" );
		jMenuHelpAbout.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuHelpAbout_actionPerformed( e );
			}
		} );

		jMenuFileExit.setText( "Exit" );
		jMenuFileExit.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileExit_actionPerformed( e );
			}
		} );

		jMenuFileNew.setText( "New File" );
		jMenuFileNew.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileNew_actionPerformed( e );
			}
		} );

		jMenuFileSvOpen.setText( "Open from this server" );
		jMenuFileSvOpen.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileSvOpen_actionPerformed( e );
			}
		} );

		jMenuFileSvSave.setText( "Save to this server" );
		jMenuFileSvSave.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileSvSave_actionPerformed( e );
			}
		} );

		jMenuFileSv.setText( "Access this server" );
		jMenuFileOnlineOpen.setText("Open");
		// Online open from the menu also passes showError true, matching the toolbar download
		// button.
		jMenuFileOnlineOpen.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFileOnlineOpen_actionPerformed(e, true);
			}
		});
		//
		jMenuFileOnlineSave.setText( "Save" );
		jMenuFileOnlineSave.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileOnlineSave_actionPerformed( e );
			}
		} );
		//
		jMenuFileOpenWin.setText( "Open the configuration file" );
		jMenuFileOpenWin.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jMenuFileOpenWin_actionPerformed( e );
			}
		} );
		//
		jMenuFileOption.setText( "Option" );
		jMenuFileOption.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFileOption_actionPerformed(e);
			}
		});
		//
		jMenuFileLog.setText( "Collect logs" );
		jMenuFileLog.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuFileLog_actionPerformed(e);
			}
		});
		//
		jMenuFileOpen.setText( "Open the configuration file" );
		jMenuFile.setText( "File" );
		jMenuEdit.setText( "Edit" );
		jMenuHelp.setText( "Help" );
		jMenuHelp.add( jMenuHelpAbout );
		jMenuBar1.add( jMenuFile );
		jMenuBar1.add( jMenuEdit );
		jMenuBar1.add( jMenuHelp );
		jMenuEdit.add( jMenuEditAdd );
		jMenuEdit.add( jMenuEditRemove );
		jMenuEdit.add( jMenuEditRename );
		jMenuEdit.add( jMenuEditProperty );
		// The WebMgr Add entry joins the Edit menu only outside the standard edition; the same
		// test below decides whether the groups popup gets it.
		if ( ! clpHead.isStandard() )
		{
			jMenuEdit.add( this.jMenuEditAddWebMgr );
		}

		jMenuFileOpen.add( jMenuFileChange );
		jMenuFileOpen.add( jMenuFileReplica );
		jMenuFile.add( jMenuFileNew );
		jMenuFile.add( jMenuFileWizard );
		jMenuFile.add( jMenuFileOpenWin );
		jMenuFile.add( jMenuFileSave );
		// Online open, online save and server data update are added only when the head is online,
		// matching the toolbar buttons built above.
		if ( clpHead.isOnline() )
		{
			jMenuFile.add( jMenuFileOnlineOpen );
			jMenuFile.add( jMenuFileOnlineSave );
			jMenuFile.add( jMenuFileUpdate );
		}
		jMenuFile.add(jMenuFileOption);
		jMenuFile.add(jMenuFileLog);

		jMenuFile.add( jMenuFileExit );

		jPopupSvrnmRemoveSvr.setText( "Remove server" );
		jPopupSvrnmRenameSvr.setText( "Rename" );
		jPopupSvrnmPropSvrnm.setText( "Property" );

		jPopupWhiteWizard.setText( "Cluster generation wizard" );
		jPopupWhiteAddClus.setText( "Add cluster" );
		jPopupClusnmRemoveClus.setText( "Remove cluster" );
		jPopupClusnmRenameClus.setText( "Rename cluster" );
		jPopupClusnmPropClusnm.setText( "Property" );
		jPopupGrpsAddGrp.setText( "Add group" );
		jPopupGrpsAddWebMgr.setText( "Add WebMgr" );
		jPopupGrpnmAddRes.setText( "Add resource" );
		jPopupGrpnmRemoveGrp.setText( "Remove group" );
		jPopupGrpnmRenameGrp.setText( "Rename group" );
		jPopupGrpnmPropGrpnm.setText( "Property" );
		jPopupMonsAddMon.setText( "Add monitor resource" );
		jPopupSvrsAddSvr.setText( "Add server" );
		jPopupSvrsPropSvr.setText( "Property" );
		jPopupResnmRemoveRes.setText( "Remove resource" );
		jPopupResnmRenameRes.setText( "Rename resource" );
		jPopupResnmPropResnm.setText( "Property" );
		jPopupMonnmPropMonnm.setText( "Property" );
		jPopupMonnmRenameMon.setText( "Rename monitor resource" );
		jPopupMonnmRemoveMon.setText( "Remove monitor resource" );
		jPopupSvgsAddSvg.setText( "Add server group" );
		jPopupSvgnmRemoveSvg.setText( "Remove server group" );
		jPopupSvgnmRenameSvg.setText( "Rename" );
		jPopupSvgnmPropSvgnm.setText( "Property" );

		jPopupClusnmRemoveClus.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupClusnmRemoveClus_actionPerformed( e );
			}
		} );

		jPopupClusnmRenameClus.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupClusnmRenameClus_actionPerformed( e );
			}
		} );

		jPopupClusnmPropClusnm.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupClusnmPropClusnm_actionPerformed( e );
			}
		} );

		jPopupGrpsAddGrp.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupGrpsAddGrp_actionPerformed( e );
			}
		} );

		jPopupGrpsAddWebMgr.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupGrpsAddWebMgr_actionPerformed( e );
			}
		} );

		jPopupGrpnmAddRes.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupGrpnmAddRes_actionPerformed( e );
			}
		} );

		jPopupGrpnmRemoveGrp.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupGrpnmRemoveGrp_actionPerformed( e );
			}
		} );

		jPopupGrpnmRenameGrp.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupGrpnmRenameGrp_actionPerformed( e );
			}
		} );

		jPopupGrpnmPropGrpnm.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupGrpnmPropGrpnm_actionPerformed( e );
			}
		} );

		jPopupMonsAddMon.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupMonsAddMon_actionPerformed( e );
			}
		} );

		jPopupSvrsAddSvr.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupSvrsAddSvr_actionPerformed( e );
			}
		} );

		jPopupSvrsPropSvr.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Server-list Property reuses the cluster Property popup handler. Both switch to
				// the float slot and call jMenuEditProperty_actionPerformed, which opens
				// PropServersName when the right-clicked code is ITEM_SEL_SVRS.
				jPopupClusnmPropClusnm_actionPerformed( e );
			}
		} );

		jPopupMonnmRemoveMon.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupMonnmRemoveMon_actionPerformed( e );
			}
		} );

		jPopupMonnmRenameMon.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupMonnmRenameMon_actionPerformed( e );
			}
		} );

		jPopupMonnmPropMonnm.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupMonnmPropMonnm_actionPerformed( e );
			}
		} );

		jPopupResnmRemoveRes.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupResnmRemoveRes_actionPerformed( e );
			}
		} );

		jPopupResnmRenameRes.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupResnmRenameRes_actionPerformed( e );
			}
		} );

		jPopupResnmPropResnm.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupResnmPropResnm_actionPerformed( e );
			}
		} );

		jPopupSvrnmRemoveSvr.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupSvrnmRemoveSvr_actionPerformed( e );
			}
		} );

		jPopupSvrnmRenameSvr.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupSvrnmRenameSvr_actionPerformed( e );
			}
		} );

		jPopupSvrnmPropSvrnm.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupSvrnmPropSvrnm_actionPerformed( e );
			}
		} );

		jPopupWhiteWizard.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupWhiteWizard_actionPerformed( e );
			}
		} );

		jPopupWhiteAddClus.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupWhiteAddClus_actionPerformed( e );
			}
		} );

		jPopupSvgsAddSvg.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupSvgsAddSvg_actionPerformed( e );
			}
		} );

		jPopupSvgnmRemoveSvg.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupSvgnmRemoveSvg_actionPerformed( e );
			}
		} );

		jPopupSvgnmRenameSvg.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupSvgnmRenameSvg_actionPerformed( e );
			}
		} );

		jPopupSvgnmPropSvgnm.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				jPopupSvgnmPropSvgnm_actionPerformed( e );
			}
		} );

		// Each popup receives only the entries that apply to its node kind; the getters below hand
		// these menus to the frame.
		jPopupMenuWhite.add( jPopupWhiteWizard );
		jPopupMenuClusnm.add( jPopupClusnmRemoveClus );
		jPopupMenuClusnm.add( jPopupClusnmRenameClus );
		jPopupMenuClusnm.add( jPopupClusnmPropClusnm );
		jPopupMenuGrps.add( jPopupGrpsAddGrp );

		if ( ! clpHead.isStandard() )
		{
			jPopupMenuGrps.add( jPopupGrpsAddWebMgr );
		}

		jPopupMenuGrpnm.add( jPopupGrpnmAddRes );
		jPopupMenuGrpnm.add( jPopupGrpnmRemoveGrp );
		jPopupMenuGrpnm.add( jPopupGrpnmRenameGrp );
		jPopupMenuGrpnm.add( jPopupGrpnmPropGrpnm );
		jPopupMenuMons.add( jPopupMonsAddMon );
		jPopupMenuSvrs.add( jPopupSvrsAddSvr );
		jPopupMenuSvrs.add( jPopupSvrsPropSvr );
		jPopupMenuSvrnm.add( jPopupSvrnmRemoveSvr );
		jPopupMenuSvrnm.add( jPopupSvrnmRenameSvr );
		jPopupMenuSvrnm.add( jPopupSvrnmPropSvrnm );
		jPopupMenuResnm.add( jPopupResnmRemoveRes );
		jPopupMenuResnm.add( jPopupResnmRenameRes );
		jPopupMenuResnm.add( jPopupResnmPropResnm );
		jPopupMenuMonnm.add( jPopupMonnmRemoveMon );
		jPopupMenuMonnm.add( jPopupMonnmRenameMon );
		jPopupMenuMonnm.add( jPopupMonnmPropMonnm );
		jPopupMenuSvgs.add( jPopupSvgsAddSvg );
		jPopupMenuSvgnm.add( jPopupSvgnmRemoveSvg );
		jPopupMenuSvgnm.add( jPopupSvgnmRenameSvg );
		jPopupMenuSvgnm.add( jPopupSvgnmPropSvgnm );
	}

	/**
	言語情報を元に静的テキストを画面上に配置するメソッド
	 */
	private void init()
	{
		// Applies localized labels by passing each component to CalnotiaI18N.setBundle with the
		// bundle, this class's name and the component's own key. jMenuFileOpenWin reuses the
		// jMenuFileOpen key, so both entries show the same label.
		ResourceBundle rb = clpHead.getI18N();
		String myName = this.getClass().toString();

		CalnotiaI18N.setBundle( jLabelStatus, rb, myName, "jLabelStatus" );
		CalnotiaI18N.setBundle( jMenuEdit, rb, myName, "jMenuEdit" );
		CalnotiaI18N.setBundle( jMenuEditAdd, rb, myName, "jMenuEditAdd" );
		CalnotiaI18N.setBundle( jMenuEditProperty, rb, myName, "jMenuEditProperty" );
		CalnotiaI18N.setBundle( jMenuEditRemove, rb, myName, "jMenuEditRemove" );
		CalnotiaI18N.setBundle( jMenuEditRename, rb, myName, "jMenuEditRename" );
		CalnotiaI18N.setBundle( jMenuEditAddWebMgr, rb, myName, "jMenuEditAddWebMgr" );

		CalnotiaI18N.setBundle( jMenuFile, rb, myName, "jMenuFile" );
		CalnotiaI18N.setBundle( jMenuFileChange, rb, myName, "jMenuFileChange" );
		CalnotiaI18N.setBundle( jMenuFileExit, rb, myName, "jMenuFileExit" );
		CalnotiaI18N.setBundle( jMenuFileNew, rb, myName, "jMenuFileNew" );
		CalnotiaI18N.setBundle( jMenuFileOpen, rb, myName, "jMenuFileOpen" );
		CalnotiaI18N.setBundle( jMenuFileReplica, rb, myName, "jMenuFileReplica" );
		CalnotiaI18N.setBundle( jMenuFileOpenWin, rb, myName, "jMenuFileOpen" );
		CalnotiaI18N.setBundle( jMenuFileSv, rb, myName, "jMenuFileSv" );
		CalnotiaI18N.setBundle( jMenuFileSvOpen, rb, myName, "jMenuFileSvOpen" );
		CalnotiaI18N.setBundle( jMenuFileSvSave, rb, myName, "jMenuFileSvSave" );
		CalnotiaI18N.setBundle( jMenuFileOnlineOpen, rb, myName, "jMenuFileOnlineOpen" );
		CalnotiaI18N.setBundle( jMenuFileOnlineSave, rb, myName, "jMenuFileOnlineSave" );
		CalnotiaI18N.setBundle( jMenuFileOption, rb, myName, "jMenuFileOption" );
		CalnotiaI18N.setBundle( jMenuFileLog, rb, myName, "jMenuFileLog" );
		CalnotiaI18N.setBundle( jMenuFileSave, rb, myName, "jMenuFileSave" );
		CalnotiaI18N.setBundle( jMenuFileWizard, rb, myName, "jMenuFileWizard" );
		CalnotiaI18N.setBundle( jMenuFileUpdate, rb, myName, "jMenuFileUpdate" );

		CalnotiaI18N.setBundle( jMenuHelp, rb, myName, "jMenuHelp" );
		CalnotiaI18N.setBundle( jMenuHelpAbout, rb, myName, "jMenuHelpAbout" );

		CalnotiaI18N.setBundle( jPopupClusnmPropClusnm, rb, myName, "jPopupClusnmPropClusnm" );
		CalnotiaI18N.setBundle( jPopupClusnmRemoveClus, rb, myName, "jPopupClusnmRemoveClus" );
		CalnotiaI18N.setBundle( jPopupClusnmRenameClus, rb, myName, "jPopupClusnmRenameClus" );
		CalnotiaI18N.setBundle( jPopupGrpnmAddRes, rb, myName, "jPopupGrpnmAddRes" );
		CalnotiaI18N.setBundle( jPopupGrpnmPropGrpnm, rb, myName, "jPopupGrpnmPropGrpnm" );
		CalnotiaI18N.setBundle( jPopupGrpnmRemoveGrp, rb, myName, "jPopupGrpnmRemoveGrp" );
		CalnotiaI18N.setBundle( jPopupGrpnmRenameGrp, rb, myName, "jPopupGrpnmRenameGrp" );
		CalnotiaI18N.setBundle( jPopupGrpsAddGrp, rb, myName, "jPopupGrpsAddGrp" );
		CalnotiaI18N.setBundle( jPopupGrpsAddWebMgr, rb, myName, "jPopupGrpsAddWebMgr" );
		CalnotiaI18N.setBundle( jPopupMonnmPropMonnm, rb, myName, "jPopupMonnmPropMonnm" );
		CalnotiaI18N.setBundle( jPopupMonnmRemoveMon, rb, myName, "jPopupMonnmRemoveMon" );
		CalnotiaI18N.setBundle( jPopupMonnmRenameMon, rb, myName, "jPopupMonnmRenameMon" );
		CalnotiaI18N.setBundle( jPopupMonsAddMon, rb, myName, "jPopupMonsAddMon" );
		CalnotiaI18N.setBundle( jPopupResnmPropResnm, rb, myName, "jPopupResnmPropResnm" );
		CalnotiaI18N.setBundle( jPopupResnmRemoveRes, rb, myName, "jPopupResnmRemoveRes" );
		CalnotiaI18N.setBundle( jPopupResnmRenameRes, rb, myName, "jPopupResnmRenameRes" );
		CalnotiaI18N.setBundle( jPopupSvrnmPropSvrnm, rb, myName, "jPopupSvrnmPropSvrnm" );
		CalnotiaI18N.setBundle( jPopupSvrnmRemoveSvr, rb, myName, "jPopupSvrnmRemoveSvr" );
		CalnotiaI18N.setBundle( jPopupSvrnmRenameSvr, rb, myName, "jPopupSvrnmRenameSvr" );
		CalnotiaI18N.setBundle( jPopupSvrsAddSvr, rb, myName, "jPopupSvrsAddSvr" );
		CalnotiaI18N.setBundle( jPopupSvrsPropSvr, rb, myName, "jPopupSvrsPropSvr" );
		CalnotiaI18N.setBundle( jPopupWhiteAddClus, rb, myName, "jPopupWhiteAddClus" );
		CalnotiaI18N.setBundle( jPopupWhiteWizard, rb, myName, "jPopupWhiteWizard" );
		CalnotiaI18N.setBundle( jPopupSvgsAddSvg, rb, myName, "jPopupSvgsAddSvg" );
		CalnotiaI18N.setBundle( jPopupSvgnmPropSvgnm, rb, myName, "jPopupSvgnmPropSvgnm" );
		CalnotiaI18N.setBundle( jPopupSvgnmRemoveSvg, rb, myName, "jPopupSvgnmRemoveSvg" );
		CalnotiaI18N.setBundle( jPopupSvgnmRenameSvg, rb, myName, "jPopupSvgnmRenameSvg" );

		//SSS版は「WebMgr」関係にアクセスしない.
		if ( clpHead.isSSS() )
		{
			// For SSS both WebMgr entries are disabled once their labels are set.
			// changeEditMenuSensitive also keeps the Edit entry off for SSS, and setWebMngGrpMenu
			// applies the same rule to the popup entry.
			jPopupGrpsAddWebMgr.setEnabled( false );
			jMenuEditAddWebMgr.setEnabled( false );
		}
	}

	/**
	現在選択しているノード・コードを取得するメソッド
	@return byte
	 */
	public byte getSelectionCode()
	{
		// Reads the slot chosen by item_sel_now: slot 0 holds the tree selection from
		// setSelectionItem, slot 1 the right-clicked node from setFloatSelectionItem. Popup
		// handlers switch item_sel_now to slot 1 for one command, so the shared Edit handlers act
		// on the clicked node.
		return item_sel_code[item_sel_now];
	}

	/**
	現在選択しているノード・コードの名称を取得するメソッド
	@return String
	 */
	public String getSelectionName()
	{
		// Uses the same slot rule as getSelectionCode. The name is null while nothing has been
		// stored in that slot.
		return item_sel_name[item_sel_now];
	}

	/**
	既存のコンフィグに変更があったか否かを取得するメソッド
	@return boolean <BR>
	true ：変更有り<BR>
	false：変更なし
	 */
	public boolean isEditConfig()
	{
		return isEditCfg;
	}

	/**
	既存のコンフィグに変更があったか否かを設定するメソッド
	@param isEdit
	 */
	public void setEditConfig( boolean isEdit )
	{
		// Open, new file, server save and a successful interactive save clear this flag. While it
		// is true, saveEditingConfig asks whether to save before another file replaces the
		// configuration.
		isEditCfg = isEdit;
	}

	/**
	既存のコンフィグの存在有無を設定するメソッド
	@param isExist
	 */
	public void setExistCluster( boolean isExist )
	{
		// Records whether a cluster is loaded, then enables or disables the save, upload and Edit
		// commands to match.
		isExistClus = isExist;

		jToolFileSave.setEnabled( isExist );
		jMenuFileSave.setEnabled( isExist );
		jMenuFileOnlineSave.setEnabled( isExist );
		jToolFileUpload.setEnabled( isExist );
		jMenuEditAdd.setEnabled( isExist );
		jMenuEditRemove.setEnabled( isExist );
		jMenuEditRename.setEnabled( isExist );
		jMenuEditProperty.setEnabled( isExist );

		if ( isExist )
		{
			// With a cluster loaded the wizard is blocked and Add is switched off again;
			// changeEditMenuSensitive re-enables Add per node on the next tree selection. Without
			// a cluster the wizard becomes available again.
			jMenuFileWizard.setEnabled( false );
			jMenuEditAdd.setEnabled( false );
			jPopupWhiteWizard.setEnabled( false );
		}
		else
		{
			jMenuFileWizard.setEnabled( true );
			jPopupWhiteWizard.setEnabled( true );
		}
	}

	/**
	選択アイテムに応じて編集メニューの有効/無効を切り替えるメソッド
	 */
	private void changeEditMenuSensitive()
	{
		// While no cluster exists nothing is enabled here, since setExistCluster has already
		// turned these entries off. The switch reads slot 0 only, so right-click selections never
		// change the Edit menu.
		if ( ! isExistClus ) return;

		//とりあえずFalseにして、個別に有効にする
		jMenuEditAddWebMgr.setEnabled( false );

		// Add WebMgr is reset to off for every kind and turned on again only for the groups node.
		switch ( this.item_sel_code[0] )
		{
		case ITEM_SEL_CLUSNM:
			jMenuEditAdd.setEnabled( false );
			jMenuEditRemove.setEnabled( true );
			jMenuEditRename.setEnabled( true );
			jMenuEditProperty.setEnabled( true );
			break;
		case ITEM_SEL_GRPS:
			// The groups case falls through into the monitors case after it may enable Add WebMgr
			// (never for SSS). Both list nodes therefore enable Add and disable Remove, Rename and
			// Property.
			if ( ! clpHead.isSSS() )
			{
				jMenuEditAddWebMgr.setEnabled( true ); //資源
			}
		case ITEM_SEL_MONS:
			jMenuEditAdd.setEnabled( true ); //資源追加
			jMenuEditRemove.setEnabled( false );
			jMenuEditRename.setEnabled( false );
			jMenuEditProperty.setEnabled( false );
			break;
		case ITEM_SEL_GRPNM:
			jMenuEditAdd.setEnabled( true ); //資源追加
			jMenuEditRemove.setEnabled( true );
			jMenuEditRename.setEnabled( true );
			jMenuEditProperty.setEnabled( true );
			break;
		case ITEM_SEL_RESNM:
		case ITEM_SEL_MONNM:
		case ITEM_SEL_SVRNM:
		case ITEM_SEL_SVGNM:
			jMenuEditAdd.setEnabled( false );
			jMenuEditRemove.setEnabled( true );
			jMenuEditRename.setEnabled( true );
			jMenuEditProperty.setEnabled( true );
			break;
		// The servers node enables Property as well as Add, unlike the other list nodes, because
		// jMenuEditProperty_actionPerformed has a dialog for it.
		case ITEM_SEL_SVRS:
			jMenuEditAdd.setEnabled( true ); //資源追加
			jMenuEditRemove.setEnabled( false );
			jMenuEditRename.setEnabled( false );
			jMenuEditProperty.setEnabled( true );
			break;
		case ITEM_SEL_SVGS:
			jMenuEditAdd.setEnabled( true ); //資源追加
			jMenuEditRemove.setEnabled( false );
			jMenuEditRename.setEnabled( false );
			jMenuEditProperty.setEnabled( false );
			break;
		// For ITEM_SEL_NONE and unknown codes every entry keeps its previous state.
		default:
			break;
		}
	}

	/**
	「資源ツリー」上にて現在選択しているノードコードを「静的変数」を使い設定するメソッド
	@param code
	@param name
	 */
	public void setSelectionItem( byte code, String name )
	{
		// A tree selection is written to the static slot and also resets item_sel_now to that
		// slot. The Edit menu is then refreshed for the new node.
		item_sel_now = ITEM_SEL_STATIC;
		this.item_sel_code[item_sel_now] = code;
		this.item_sel_name[item_sel_now] = name;
		changeEditMenuSensitive();
	}

	/**
	「資源ツリー」上にて現在選択ノードのコードを「動的変数」を使い設定するメソッド
	@param code
	@param name
	 */
	public void setFloatSelectionItem( byte code, String name )
	{
		// Only records the right-clicked node. item_sel_now and the Edit menu are left unchanged;
		// the value is read only while a popup handler has switched to this slot.
		this.item_sel_code[ITEM_SEL_FLOAT] = code;
		this.item_sel_name[ITEM_SEL_FLOAT] = name;
	}

	public JToolBar getStatusBar()
	{
		return this.jStatusBar;
	}

	public JMenuBar getMenuBar()
	{
		return this.jMenuBar1;
	}

	public JToolBar getToolBar()
	{
		return this.jToolBar;
	}

	/**
	 * Each popup getter returns one of the menus filled in jbInit. Their commands act on whatever
	 * node setFloatSelectionItem recorded last.
	 */
	public JPopupMenu getPopupMenuWhite()
	{
		return this.jPopupMenuWhite;
	}

	public JPopupMenu getPopupMenuClusnm()
	{
		return this.jPopupMenuClusnm;
	}

	public JPopupMenu getPopupMenuGrps()
	{
		return this.jPopupMenuGrps;
	}

	public JPopupMenu getPopupMenuGrpnm()
	{
		return this.jPopupMenuGrpnm;
	}

	public JPopupMenu getPopupMenuResnm()
	{
		return this.jPopupMenuResnm;
	}

	public JPopupMenu getPopupMenuMons()
	{
		return this.jPopupMenuMons;
	}

	public JPopupMenu getPopupMenuMonnm()
	{
		return this.jPopupMenuMonnm;
	}

	public JPopupMenu getPopupMenuSvrs()
	{
		return this.jPopupMenuSvrs;
	}

	public JPopupMenu getPopupMenuSvrnm()
	{
		return this.jPopupMenuSvrnm;
	}

	public JPopupMenu getPopupMenuSvgs()
	{
		return this.jPopupMenuSvgs;
	}

	public JPopupMenu getPopupMenuSvgnm()
	{
		return this.jPopupMenuSvgnm;
	}

	/**
	ダイアログの位置を調整し表示するメソッド
	@param dlg
	 */
	private void showDialog( javax.swing.JDialog dlg )
	{
		// Every dialog in this class goes through this helper, so each one is placed relative to
		// the top frame by CalnotiaHead.setLocation.
		CalnotiaHead.setLocation( clpHead.getTopFrame(), dlg );
	}

	/**
	メニューの情報表示押下時の動作を定義するメソッド
	@param e
	 */
	public void jMenuHelpAbout_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		MenuHelpAboutBox dlg = new MenuHelpAboutBox( clpHead.getTopFrame(), clpHead );
		showDialog( dlg );
		dlg = null;
	}

	/**
	メニューの新規ファイルフレーム作成時の動作を定義するメソッド
	@param e
	 */
	public void jMenuFileNew_actionPerformed( ActionEvent e )
	{
		// Starts an empty configuration. It first offers to save pending edits and stops if the
		// user cancels or the save fails. It then renews the current directory, resets the config
		// base, creates a new file, and clears both flags, so save and edit commands turn off.
		clpHead.LOG( 4, "ent. edit " + isEditConfig() );

		if ( !saveEditingConfig() )
		{
			return;
		}

		clpHead.renewDirCurr();

		clpHead.getCfgCluster().setCalnotiaCfgBase( null ); //とりあえず初期化で

		clpHead.getCfgCluster().createFile();
		this.setExistCluster( false ); //絶対Falseです
		this.setEditConfig( false );
	}

	/**
	メニューのウィザードクリック時の動作を定義するメソッド
	@param e
	 */
	public void jMenuFileWizard_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );

		// A wait-cursor thread runs while the wizard dialog is built. The finally block interrupts
		// and joins it, so the cursor is restored before the dialog appears, including when
		// canCreate refuses.
		WinWaitCursor winCur = new WinWaitCursor( clpHead.getTopFrame() );
		winCur.start();

		JDialog dlg = null;
		try
		{
			// Uses the head's canCreate with the current selection, which is static or float
			// depending on item_sel_now. When it refuses, no dialog is built.
			if ( ! clpHead.canCreate( this.getSelectionCode(), this.getSelectionName(), clpHead.getClpApplet().getContentPane() ) )
			{
				return;
			}

			if ( clpHead.isSSS() )
			{
				// The edition picks the wizard. SSS and LITE get factory-built dialogs and the
				// standard edition gets the simple wizard. Any other edition asks through
				// EditionSelectorDialog first.
				dlg = new WizGenSSSFactory( clpHead.getTopFrame(), clpHead ).getWizDlg();
			}
			else if ( clpHead.isLITE() )
			{
				dlg = new WizGenLiteFactory( clpHead.getTopFrame(), clpHead ).getWizDlg();
			}
			else if ( clpHead.isStandard() )
			{
				dlg = new WizGenSimple( clpHead.getTopFrame(), clpHead );
			}
			else
			{
				EditionSelectorDialog selectDlg = new EditionSelectorDialog(clpHead.getTopFrame(), clpHead );
				clpHead.showDialog( clpHead.getTopFrame(), selectDlg );
				int selection = selectDlg.getSelectEdition();

				if ( 1 == selection )
				{
					// Selection 1 opens the full cluster wizard, and 2 the simple wizard with the
					// temporary simple flag set. Any other value, such as closing the selector,
					// leaves dlg null and nothing is shown.
					dlg = new WizGenCluster( clpHead.getTopFrame(), clpHead );
				}
				else if( 2 == selection )
				{
					clpHead.setTempSimple( true );
					dlg = new WizGenSimple( clpHead.getTopFrame(), clpHead );
				}
		    }
		}
		finally
		{
			winCur.interrupt();
			try{ winCur.join(); } catch ( InterruptedException ie ){}
			winCur = null;
		}

		if ( dlg  != null ) showDialog( dlg );
		dlg = null;

		// The temporary simple flag is cleared after the dialog returns, so it affects only the
		// wizard just shown.
		clpHead.setTempSimple(false);
	}

	/**
	メニューの設定ファイルを開く選択時の動作を定義するメソッド
	@param e
	 */
	void jMenuFileOpenWin_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		// Passing null makes the user pick the file; the Change menu entry and the toolbar open
		// button take the same path.
		jMenuFileOpen( null );
	}

	/**
	データ更新
	@param e
	 */
	public void jMenuFileUpdate_actionPerformed( ActionEvent e )
	{
		// Asks for the target servers and the kind of update. Nothing runs unless the dialog
		// reports OK.
		DataUpdateOptionSetDialog dlg = new DataUpdateOptionSetDialog( clpHead );
		showDialog( dlg );
		if ( dlg.getOkFlag() )
		{
			WinWaitCursor winCur = new WinWaitCursor( clpHead.getTopFrame() );
			winCur.start();

			boolean succeed = false;
			List<String> svrList = dlg.getServerList();
			int updateType = dlg.getUpdateType();
			// Type 1 refreshes network data and type 2 device data; any other value runs both. The
			// &= still evaluates the device update after a failed network update, so the result is
			// false if either fails.
			switch ( updateType )
			{
				case 1 :
					succeed = clpHead.getCfgCluster().getDataCenter().updateSvrNetInfo( svrList );
					break;
				case 2 :
					succeed = clpHead.getCfgCluster().getDataCenter().updateSvrDevInfo( svrList );
					break;
				default :
					//両方処理し、一方でも失敗した時点でエラー
					succeed = clpHead.getCfgCluster().getDataCenter().updateSvrNetInfo( svrList );
					succeed &= clpHead.getCfgCluster().getDataCenter().updateSvrDevInfo( svrList );
					break;
			}

			// License information is fetched after every update attempt, successful or not, before
			// the wait cursor is removed.
			clpHead.getCfgCluster().getDataCenter().getLicenseInfo();

			winCur.interrupt();
			try{ winCur.join(); } catch ( InterruptedException ie ){}
			winCur = null;

			if ( ! succeed   )
			{
				// A failure is reported with message 8026 after the cursor is back.
				WinMsgBox.showDialog( clpHead, clpHead.getTopFrame(), 8026 );
			}
		}
	}

	/**
	メニューの既存ファイルオープン時の動作を定義するメソッド
	@param e
	 */
	public void jMenuFileChange_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		jMenuFileOpen( null );
	}

	/**
	メニューの既存ファイルの複製時の動作を定義するメソッド
	@param e
	 */
	void jMenuFileReplica_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );

		// Replicating is an ordinary open followed by two settings. When the open is cancelled or
		// fails, the current configuration stays as it was and neither setting is changed.
		if ( !jMenuFileOpen( null ) )
		{
			return; // back to current setting
		}

		//作成種別と再起動レベルを設定する
		clpHead.getCfgCluster().setTrekCreateCode( 1 );
		// These two values feed the completion message of jMenuFileSvSave_actionPerformed, whose
		// label keys combine the create code and the restart level, here trekCreate1 and
		// trekRestart12.
		clpHead.getCfgCluster().setTrekRestartLevel( 2 );
	}

	/**
	 * Opens with the save prompt enabled.
	 */
	private boolean jMenuFileOpen( String openFileName )
	{
		return jMenuFileOpen( openFileName, true );
	}

	/**
	 * bCheckBefore false skips the save prompt. The online open uses it because it has already
	 * asked before downloading.
	 */
	private boolean jMenuFileOpen( String openFileName, boolean bCheckBefore  )
	{
		if ( bCheckBefore )
		{
			if ( !saveEditingConfig() )
			{
				return false;
			}
		}

		// The current directory is renamed to a .tmp sibling and an empty one is created, so the
		// file is loaded into a fresh directory. On failure the new directory is deleted and the
		// backup renamed back, restoring the previous files. On success the backup is removed and
		// the loaded settings are converted according to their saved version.
		String tmpDir = clpHead.getClpSystem().getDirCurrPath() + ".tmp";
		CalnotiaFile.renameTo( clpHead.getClpSystem().getDirCurrPath(), tmpDir );
		clpHead.getClpSystem().getDirCurrFile().mkdir();
		if ( !jMenuFileOpen_action( openFileName ) )
		{
			CalnotiaFile.rmDir( clpHead.getClpSystem().getDirCurrPath() );
			CalnotiaFile.renameTo( tmpDir, clpHead.getClpSystem().getDirCurrPath() );
			return false;
		}
		CalnotiaFile.rmDir( tmpDir );
		//ファイルオープンにおける変換処理
		setConfigAfterOpen();

		return true;
	}

	private boolean jMenuFileOpen_action()
	{
		return jMenuFileOpen_action( null );
	}

	/**
	 * Picks the file, or uses configLoadPath, then loads clp.conf from the current directory with
	 * a detected charset and re-encodes the script directory. Returns false when the user cancels,
	 * when the loaded file has no cluster/name, or when openFile fails.
	 */
	private boolean jMenuFileOpen_action( String configLoadPath )
	{
		clpHead.LOG( 4, "ent() edit " + isEditConfig() );

		if ( configLoadPath == null )
		{
			// On Windows the first pass goes straight to the else branch, whose z++ plus the loop
			// step ends the loop after one standard chooser. Elsewhere pass 0 shows the Linux
			// dialog. Choosing floppy ends the loop there; otherwise pass 1 also shows the
			// standard chooser.
			for ( int z=0; z < 2; z++ )
			{
				if ( z == 0 && !clpHead.isWindowsOS() )
				{
					MenuFileChooseLinux dlg;
					dlg = new MenuFileChooseLinux( clpHead.getTopFrame(), clpHead, false );
					showDialog( dlg );

					if ( dlg.optionButton != 0 )
					{
						clpHead.LOG( 4, "ret. not OK" );
						return false;
					}

					if ( dlg.chooseFloppy )
					{
						break;
					}
				}
				else
				{
					z++;
					if ( fileChoose == null )
					{
						fileChoose = new MenuFileChoose( clpHead.getTopFrame(), clpHead );
					}

					// A nonzero chooser result means the user did not approve, so nothing is
					// loaded; the caller then restores the previous directory.
					int ret = fileChoose.fileChooseEx( false );
					if ( ret != 0 )
					{
						clpHead.LOG( 4, "ret. not APPROVE" );
						return false; // not APPROVE
					}
				}
			}
		}
		else
		{
			if ( fileChoose == null )
			{
				fileChoose = new MenuFileChoose( clpHead.getTopFrame(), clpHead );
			}
			// With a path given, the chooser is called with that path and its result is not
			// checked. The cluster/name test below rejects a load that produced no cluster.
			fileChoose.fileChooseEx( false, configLoadPath );
		}

		clpHead.LOG( 8, "open & read the config" );
		WinWaitCursor winCur = new WinWaitCursor( clpHead.getTopFrame() );
		winCur.start();

		// The file is always read as clp.conf in the current directory, which the chooser step has
		// filled.
		String cfgFileName = clpHead.getClpSystem().getDirCurrPath() +
					File.separator + "clp.conf";
		// The charset is detected from the file itself. A charset the head does not know
		// (getCharsetNo below 0) falls back to ASCII. The result becomes the head's charset before
		// openFile, so the file is parsed with it.
		String charset = CalnotiaFile.getConfigEncoding( cfgFileName );
		if ( clpHead.getCharsetNo(charset) < 0 )
		{
			charset = "ASCII";
		}
		clpHead.setCharset(charset);
		boolean ret = clpHead.getCfgCluster().openFile( cfgFileName );

		String clusterName = clpHead.getCfgCluster().getProperty( "cluster/name" );
		clpHead.LOG( 8, "open cluster. name=" + clusterName );
		if ( clusterName == null || clusterName.length() == 0 )
		{
			// A missing or empty cluster name counts as a failed open whatever openFile returned.
			// The cursor is released before false is returned.
			winCur.interrupt();
			try{ winCur.join(); } catch ( InterruptedException ie ){}
			winCur = null;
			return false;
		}

		if ( ret )
		{
			// The detected charset is written back to all/charset, so the next save records it.
			clpHead.getCfgCluster().setProperty( "all/charset" , charset );

			//スクリプトを一時ディレクトリへ退避し、文字コードを変換して戻す
			String dirScr    = clpHead.getClpSystem().getDirScriPath();
			// Scripts are copied to a sibling enctmp directory, the original is removed and
			// recreated empty, and the files are copied back with conversion. If the first copy
			// fails the scripts stay untouched. If the converting copy fails, the original is
			// restored by renaming enctmp back.
			String dirScrTmp = dirScr + "enctmp";
			CalnotiaFile.rmDir( dirScrTmp );
			if ( CalnotiaFile.copyDir( dirScr, dirScrTmp ) != null )
			{
				clpHead.LOG( 1, "rename copy failed."
					 + "(" + dirScr    + ")"
					 + "->"
					 + "(" + dirScrTmp + ")");
				CalnotiaFile.rmDir( dirScrTmp );
			}
			else
			{
				clpHead.LOG( 4, "rename copy success."
					 + "(" + dirScr    + ")"
					 + "->"
					 + "(" + dirScrTmp + ")");
				CalnotiaFile.rmDir( dirScr );
				if ( !new File( dirScr ).mkdir() )
				{
					clpHead.LOG( 1, "mkdir failed."
						 + "(" + dirScr    + ")");
				}

				String encFrom  = clpHead.getCharset();
				String encTo = System.getProperty("file.encoding" );
				if ( clpHead.isWindowsOS() )
				{
					// On Windows both ends use the JVM's file.encoding, so the copy back leaves
					// the encoding as it was. Elsewhere scripts go from the configuration's
					// charset to file.encoding.
					encFrom  = encTo;
				}
				clpHead.LOG( 4, "encode scripts from :" + encFrom );
				clpHead.LOG( 4, "encode scripts to   :" + encTo );
				String retCp = CalnotiaFile.copyDir( dirScrTmp, dirScr, encFrom, encTo );
				if ( retCp != null )
				{
					clpHead.LOG( 4, "encode copy Error.:" + retCp );
					CalnotiaFile.rmDir( dirScr );
					CalnotiaFile.renameTo( dirScrTmp, dirScr );
				}
				CalnotiaFile.rmDir( dirScrTmp );
			}

			// Only a successful openFile clears the edit flag; a failed one leaves it as it was.
			this.setEditConfig( false );
		}

		winCur.interrupt();
		try{ winCur.join(); } catch ( InterruptedException ie ){}
		winCur = null;

		clpHead.LOG( 4, "ret. "  + ret );
		return ret;
	}

	/**
	メニューの保存クリック時の動作を定義するメソッド
	@param e
	 */
	void jMenuFileSave_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );

		this.jMenuFileSave_actionPerformed();
	}

	/**
	メニューの保存クリック時の動作を定義するメソッド
	@return int
	 */
	public int jMenuFileSave_actionPerformed()
	{
		// A null path means the user picks the destination interactively, and a successful result
		// clears the edit flag.
		return this.jMenuFileSave_actionPerformed( (String)null );
	}

	/**
	 * Validates the configuration, stamps derived settings, writes clp.conf into the current
	 * directory, then passes it to a chooser or to configSavePath. Returns 1 when a check fails or
	 * the user declines a confirmation; otherwise it returns the chooser's result, where 0 means
	 * approved. The edit flag is cleared only after an interactive save returns 0, so saves to a
	 * given path, such as the online upload, leave it set.
	 */
	public int jMenuFileSave_actionPerformed( String configSavePath )
	{
		clpHead.LOG( 4, "ent()" );

		// At least one server is required; otherwise message 1000 is shown and 1 returned before
		// anything is written.
		if ( clpHead.getWinTree().getServerCount() <= 0 )
		{
			WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 1000 );
			clpHead.LOG( 4, "ret. CANCEL" );
			return 1;
		}

		// HBのチェック
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		// At least one LAN heartbeat must exist: lanhb or lankhb, or lanhb only on Solaris. The
		// loop walks the types from the end and stops at the first match, so both flags stay false
		// only when no type matches; a missing heartbeat shows message 33.
		if (!clpHead.isSolaris()) {
		boolean existLanHB = false;
		boolean existLanKHB = false;
		String enumQuery = "heartbeat/types";
		ArrayList enum1 = cfgClus.openEnum( enumQuery );
		for ( int i = enum1.size()-1; i >= 0; i-- )
		{
			String typ = cfgClus.getEnumAttribute( enum1, i, "name" );
			existLanHB  = typ.equals( "lanhb" );
			existLanKHB = typ.equals( "lankhb" );
			if ( existLanHB || existLanKHB ) break;
		}
		cfgClus.closeEnum( enum1 );

		if ( !existLanHB && !existLanKHB )
		{
			WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 33 );
			clpHead.LOG( 4, "ret. CANCEL" );
			return 1;
		}
		} else {
			boolean existLanHB = false;
			String enumQuery = "heartbeat/types";
			ArrayList enum1 = cfgClus.openEnum( enumQuery );
			for ( int i = enum1.size()-1; i >= 0; i-- )
			{
				String typ = cfgClus.getEnumAttribute( enum1, i, "name" );
				existLanHB  = typ.equals( "lanhb" );
				if ( existLanHB ) break;
			}
			cfgClus.closeEnum( enum1 );

			if ( !existLanHB )
			{
				WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 33 );
				clpHead.LOG( 4, "ret. CANCEL" );
				return 1;
			}
		}
		// NP(Ping)のCount,Intervalのチェック
		//string to integer
		String strHbTim = null ; //hb timeout
		String xmlHbPathTimeout = "cluster/heartbeat/timeout";
		strHbTim = clpHead.getCfgCluster().getProperty( xmlHbPathTimeout );
		// The heartbeat timeout is parsed as stored, without scaling and without a fallback, so
		// the property must hold an integer here.
		int intHbTim = Integer.parseInt(strHbTim);

		//NP(Ping)の判定
		String npPingType = "pingnp";
		ArrayList enumTypes = cfgClus.openEnum( "networkpartition/" + npPingType );
		String[] row = new String[4]; //left to right
		String xmlPathInterval = "interval";
		String xmlPathTimeout = "timeout";
		String xmlPathCount = "count";

		// Every pingnp entry must finish before the heartbeat times out. Interval and timeout are
		// multiplied by 1000 and compared as interval*count+timeout. With the defaults interval 5,
		// timeout 3 and count 3 the sum is 5000*3+3000 = 18000, so the stored heartbeat timeout
		// must exceed 18000 or message 2017 stops the save.
		for(int i=0; i<enumTypes.size(); i++){
			row[0] = cfgClus.getEnumAttribute( enumTypes, i, "name" );
			CalnotiaCfgNP cfgNP = new CalnotiaCfgNP( cfgClus, row[0] , npPingType );
			String strInt = cfgNP.getProperty( xmlPathInterval);
			String strTim = cfgNP.getProperty( xmlPathTimeout );
			String strRet = cfgNP.getProperty( xmlPathCount );

			//値が未設定の場合はデフォルト値を使用
			if ( strInt == null || strInt.length() == 0 ) strInt = "5";
			if ( strTim == null || strTim.length() == 0 ) strTim = "3";
			if ( strRet == null || strRet.length() == 0 ) strRet = "3";

			int iInt = Integer.parseInt(strInt) * 1000; //ms
			int iTim = Integer.parseInt(strTim) * 1000; //ms
			int iRet = Integer.parseInt(strRet);

			int iPingT = (iInt*iRet)+iTim;

			clpHead.LOG( 32,
				"intHbTim[" + intHbTim + "]:" +
				"(iInt["+iInt+"]"+
				"*" +
				"iRet["+iRet+"])" +
				"+iTim["+iTim+"]" );
			if(intHbTim <= iPingT){
				WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 2017 );
				return 1 ;
			}
		}


		// HBとMDのタイムアウトチェック.
		if ( clpHead.isLinuxServer() && !clpHead.isSSS() && !clpHead.isSolaris() )
		{
			//string to integer
			String strMdTim = null ; //md timeout
			// On Linux servers other than SSS and Solaris, the mirror disk heartbeat timeout is
			// multiplied by 1000 and must stay below the heartbeat timeout, or message 2022 stops
			// the save. For example, a value of 10 becomes 10000, so a heartbeat timeout of 10000
			// or less fails.
			String xmlPathTimeoutMd = "mdagent/diskhb/timeout";
			strMdTim = clpHead.getCfgCluster().getProperty( xmlPathTimeoutMd );
			int intMdTim = Integer.parseInt(strMdTim);
			intMdTim = intMdTim * 1000; //ms
			if(intHbTim <= intMdTim){
				WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 2022 );
				return 1 ;
			}
		}


		//MD/HDリソースで、サーバ毎にCP(クラスタパーティション)とオフセットインデックスが重複していないかチェックする.
		if ( clpHead.isWindowsServer() )
		{
			CalnotiaCfgRes cfgRes = null ;
			String cpPath = null ;
			String indexPath = null ;
			String cpName = null ;

			String serverName = null ;
			ArrayList serverList = null ;
			String partitionName = null ;
			CalnotiaCfgClus clusCfg = clpHead.getCfgCluster() ;
			// Matches a trailing colon optionally followed by one backslash, so a mount point such
			// as e:\ is cut down to e before the key is built.
			Pattern pattern = Pattern.compile("[:]{1}[\\\\]{0,1}$") ;
			// Cleared first because the map is a field and keeps its content between saves.
			serverAndCPMap.clear();

			cpPath = "parameters/cpvolumemountpoint" ;
			indexPath = "parameters/cpvolumeoffsetindex" ;

			String[] mdNames = CalnotiaCfgClus.getResourceNamesByType(clpHead, "md");
			if( mdNames != null && mdNames.length > 0 ) {
				for ( int i = 0 ; i < mdNames.length ; i++ ) {
					cfgRes = new CalnotiaCfgRes( clusCfg, mdNames[i], "md") ;
					partitionName = cfgRes.getProperty(cpPath) ;

					Matcher matcher = pattern.matcher(partitionName) ;
					if(matcher.find()) {
						partitionName = partitionName.substring(0, partitionName.length()-matcher.group().length()) ;
					}

					// The key is the upper-cased drive part, a colon and the offset index: for e:\
					// with index 2 it is E:2. md and hd resources share the map, so the same key
					// twice for one server, across both types, stops the save with message 1034.
					cpName = partitionName.toUpperCase() + ":" + cfgRes.getProperty(indexPath) ;
					serverList = cfgRes.openEnum("server") ;

					if ( serverList.size() > 0 ) {
						for(int j = 0 ; j < serverList.size() ; j++ ) {
							serverName = clusCfg.getEnumAttribute(serverList, j, "name") ;
							if (isCPandOffsetIndexDuplicated(serverName, cpName)) {
								cfgRes.closeEnum(serverList) ;
								serverAndCPMap.clear();
								WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 1034 );
								return 1;
							}
						}
					}
					cfgRes.closeEnum(serverList) ;
				}
			}

			String[] hdNames = CalnotiaCfgClus.getResourceNamesByType(clpHead, "hd");
			if( hdNames != null && hdNames.length > 0 ) {
				for ( int i = 0 ; i < hdNames.length ; i++ ) {
					cfgRes = new CalnotiaCfgRes( clusCfg, hdNames[i], "hd") ;
					partitionName = cfgRes.getProperty(cpPath) ;

					Matcher matcher = pattern.matcher(partitionName) ;
					if(matcher.find()) {
						partitionName = partitionName.substring(0, partitionName.length()-matcher.group().length()) ;
					}

					cpName = partitionName.toUpperCase() + ":" + cfgRes.getProperty(indexPath) ;
					serverList = cfgRes.openEnum("server") ;

					if ( serverList.size() > 0 ) {
						for(int j = 0 ; j < serverList.size() ; j++ ) {
							serverName = clusCfg.getEnumAttribute(serverList, j, "name") ;
							if (isCPandOffsetIndexDuplicated(serverName, cpName)) {
								cfgRes.closeEnum(serverList) ;
								serverAndCPMap.clear();
								WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 1034 );
								return 1;
							}
						}
					}
					cfgRes.closeEnum(serverList) ;
				}
			}

			// Emptied again after a passing check, so nothing stale is carried into the next save.
			serverAndCPMap.clear();
		}

		//ディスク系リソースが存在するのにディスクNP/ディスクHBが無い場合は確認する.
		if ( clpHead.isWindowsServer() )
		{
			String[] sdNames = CalnotiaCfgClus.getResourceNamesByType(clpHead, "sd");
			String[] hdNames = CalnotiaCfgClus.getResourceNamesByType(clpHead, "hd");
			String[] disknpNames = CalnotiaCfgClus.getNpNamesByType( clpHead, "disknp" );
			// A disk resource without any disk network partition (on Windows servers: sd or hd) or
			// disk heartbeat (elsewhere: disk or hd) asks for confirmation. Answer 0 cancels the
			// save with 1; any other answer continues.
			if ( ( sdNames != null && sdNames.length > 0 || hdNames != null && hdNames.length > 0 ) && disknpNames == null )
			{
			   int ret = WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 1035 );
			   if ( ret == 0 ) return 1;
			}
		}
		else
		{
			String[] diskNames = CalnotiaCfgClus.getResourceNamesByType(clpHead, "disk");
			String[] hdNames = CalnotiaCfgClus.getResourceNamesByType(clpHead, "hd");
			String[] diskhbNames = CalnotiaCfgClus.getHbNamesByType(clpHead, "diskhb");
			if ( ( diskNames != null && diskNames.length > 0 || hdNames != null && hdNames.length > 0 ) && diskhbNames == null )
			{
			   int ret = WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 1036 );
			   if ( ret == 0 ) return 1;
			}
		}

		// オンライン時はHBAのGUIDをチェック

		if (clpHead.isWindowsServer()
			&& clpHead.isOnline() && !CalnotiaDataDisk.checkHbaGuid( clpHead )) {

			// When online on a Windows server, a failed HBA GUID check stops the save with message
			// 1033.
			WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 1033 );
			clpHead.LOG( 4, "ret. CANCEL" );
			return 1;
		}


		// From here on the configuration is changed. Charset and encode are stamped, and Windows
		// hosts always write SJIS as the encode value.
		cfgClus.setProperty( "all/charset" , clpHead.getCharset() );

		if ( clpHead.isWindowsOS() )
		{
			//SJISに戻しておく.
			cfgClus.setProperty( "all/encode" , "SJIS" );
		}
		else
		{
			cfgClus.setProperty( "all/encode" , clpHead.getCharset() );
		}
		//設定ファイルID作成
		Double rd = Math.random();
		// A new config ID is stamped on every save, made of a fixed prefix joined with the text of
		// a random double. jMenuFileOnlineSave_actionPerformed compares this value with the
		// server's copy.
		String fileID = "335103" + rd.toString();
		cfgClus.setProperty( "trekking/configid" , fileID );

		// The product ID and the pre-save values must be set before saveFile, so that they are
		// part of the written file.
		setConfigOemProductId();
		//保存前の設定値を反映
		setConfigBeforeSave();

		// コンフィグファイル保存
		if ( !cfgClus.saveFile( clpHead.getClpSystem().getDirCurrPath() + File.separator + "clp.conf", clpHead.getCharset() ) )
		{
			// A failed write stops the save before any chooser is shown.
			return 1;
		}

		int ret = 0; //正常
		if ( configSavePath == null )
		{
			// Uses the same two-pass chooser logic as opening. Here a non-OK Linux dialog result
			// is returned as it is, and the standard chooser's result becomes the return value.
			for ( int z = 0; z < 2; z++ )
			{
				if ( z == 0 && !clpHead.isWindowsOS() )
				{
					MenuFileChooseLinux dlg;
					dlg = new MenuFileChooseLinux( clpHead.getTopFrame(), clpHead, true );
					showDialog( dlg );

					if ( dlg.optionButton != 0 )
					{
						clpHead.LOG( 4, "ret. not OK" );
						return dlg.optionButton;
					}
					if ( dlg.chooseFloppy )
						break;
				}
				else
				{
					z++;
					if ( fileChoose == null )
					{
						fileChoose = new MenuFileChoose( clpHead.getTopFrame(), clpHead );
					}
					ret = fileChoose.fileChooseEx( true );
				}
			}
		}
		else
		{
			if ( fileChoose == null )
			{
				fileChoose = new MenuFileChoose( clpHead.getTopFrame(), clpHead );
			}
			ret = fileChoose.fileChooseEx( true, configSavePath );
		}
		if ( ret == 0 && configSavePath == null )
		{
			this.setEditConfig( false ); //editflagをfalseに
		}
		clpHead.LOG( 4, "ret. " + ret + " :APPROVE(" + 0 +")" );
		return ret;
	}

	/**
	 * サーバ毎のCPとオフセットインデックスの重複チェック
	 * @param serverName
	 * @param cpName
	 * @return 重複するとtrue
	 */
	private boolean isCPandOffsetIndexDuplicated( String serverName, String cpName )
	{
		// Records cpName under serverName and reports whether it was already there. The first
		// sighting for a server stores a new set holding cpName, and later ones add to that set.
		// Example: (s1, E:2), then (s2, E:2), then (s1, E:2) gives false, false, true.
		HashSet<String> cpSet = new HashSet<String>();

		if ( serverAndCPMap.isEmpty() )
		{
			cpSet.add(cpName) ;
			serverAndCPMap.put(serverName, cpSet) ;
		}
		else
		{
			if ( serverAndCPMap.get(serverName) == null ) {
				cpSet.add(cpName);
				serverAndCPMap.put(serverName, cpSet) ;
			}
			else
			{
				if ( serverAndCPMap.get(serverName).contains(cpName))
				{
					return true ;
				}

				serverAndCPMap.get(serverName).add(cpName);
			}

		}

		return false ;

	}

	/**
	メニューの閉じるクリック時の動作を定義するメソッド
	@param e
	 */
	void jMenuFileExit_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );

		// Exit is abandoned if the user cancels the save prompt or the save fails. Otherwise the
		// applet is destroyed, and the JVM exits with status 0 only when running as an
		// application.
		if ( !saveEditingConfig() )
		{
			return;
		}

		boolean isAppli = clpHead.getClpApplet().isApplication();
		clpHead.getClpApplet().destroy();
		if ( isAppli )
		{
			System.exit( 0 );
		}
	}

	/**
	メニューの追加クリック時の動作を定義するメソッド
	@param e
	 */
	void jMenuEditAdd_actionPerformed( ActionEvent e )
	{
		// Picks the add dialog from the selection kind, once canCreate confirms the count is below
		// its policy limit.
		clpHead.LOG( 4, "ent(" + this.getSelectionCode() + ", " + this.getSelectionName() + ")" );

		WinWaitCursor winCur = new WinWaitCursor( clpHead.getTopFrame() );
		winCur.start();

		JDialog dlg = null;
		try
		{
			if ( !canCreate() )
			{
				return;
			}

			switch ( this.getSelectionCode() )
			{
				case ITEM_SEL_NONE:
					// With nothing selected, the cluster-add wizard opens; canCreate always passes
					// this kind.
					dlg = new WizAddCluster( clpHead.getTopFrame(), clpHead );
					break;
				case ITEM_SEL_GRPS:
					// Groups need at least one server (message 1000). The standard edition uses
					// the simple group wizard; other editions use WizAddGroup.
					if ( clpHead.getWinTree().getServerCount() <= 0 )
					{
						WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 1000 );
						return;
					}
					if ( ! clpHead.isStandard() )
					{
						dlg = new WizAddGroup( clpHead.getTopFrame(), clpHead );
					}
					else
					{
						dlg = new WizGenGroupSimple( clpHead.getTopFrame(), clpHead );
					}
					break;
				case ITEM_SEL_GRPNM:
					// A management group may hold only one management resource. If one already
					// exists, message 1019 with the replacement 1 ends the command.
					if ( CalnotiaCfgGrp.isManagementGroup( clpHead, this.getSelectionName() ) )
					{
						if ( CalnotiaCfgRes.isExistManagementResource( clpHead ) )
						{
							String[] msgRep = new String[] { "1" } ;
							WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msgRep, 1019 );
							return;
						}
					}
					dlg = new WizAddResource( clpHead.getTopFrame(), clpHead, this.getSelectionName() );
					break;
				case ITEM_SEL_MONS:
					dlg = new WizAddMonitorRes( clpHead.getTopFrame(), clpHead );
					break;
				case ITEM_SEL_SVRS:
					// Group Check
					if ( ! this.checkMdGroups() )
					{
						// Adding a server is refused while a group has md resources and no startup
						// servers in a multi-server cluster; see checkMdGroups.
						WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 1026 );
						return;
					}
					dlg = new WizGenServer( clpHead.getTopFrame(), clpHead );
					break;
				case ITEM_SEL_SVGS:
					dlg = new WizAddServerGroup( clpHead.getTopFrame(), clpHead );
					break;
				default:
					break;
			}
		}
		finally
		{
			winCur.interrupt();
			try{ winCur.join(); } catch ( InterruptedException ie ){}
			winCur = null;
		}
		// The finally block has already stopped the wait cursor before the dialog appears.
		showDialog( dlg );
		dlg = null;
	}

	/**
	選択中アイテムへの追加可否判定を行うメソッド
	@return boolean <BR>
	true ：追加可能<BR>
	false：追加不可能
	 */
	private boolean canCreate()
	{
		// Compares the number of items under the selected list with the policy limit
		// all/num/<kind>. cnt starts at 0 and lim at 1, so ITEM_SEL_NONE always passes (0 < 1).
		// Example: with the groups node selected, 4 groups and a policy value of 4, the test 4 < 4
		// fails, and message 1006 shows the localized object name and the limit.
		String[] msgRep = { null, null };
		String limProp = "all/num/";
		int cnt = 0;
		int lim = 1;
		int selCode = this.getSelectionCode();

		switch ( selCode )
		{
			case ITEM_SEL_GRPS:
				msgRep[0] = "group";
				limProp += "group";
				cnt = clpHead.getWinTree().getGroupCount();
				break;
			case ITEM_SEL_GRPNM:
				msgRep[0] = "resource";
				limProp += "resource";
				// Resources are counted within the selected group only, so this limit applies per
				// group.
				cnt = clpHead.getWinTable().getResourceCount( this.getSelectionName() );
				break;
			case ITEM_SEL_MONS:
				msgRep[0] = "monitor";
				limProp += "monitor";
				cnt = clpHead.getWinTable().getMonitorCount();
				break;
			case ITEM_SEL_SVRS:
				msgRep[0] = "server";
				limProp += "server";
				cnt = clpHead.getWinTree().getServerCount();
				break;
			case ITEM_SEL_SVGS:
				msgRep[0] = "servergroup";
				limProp += "servergroup";
				cnt = clpHead.getWinTree().getServerGroupCount();
				break;
			default:
				break;
		}

		// The label key is "object" followed by the kind, such as objectgroup. The limit text
		// stays in msgRep[1] for the message and is also parsed as an integer.
		if ( selCode != ITEM_SEL_NONE )
		{
			msgRep[0] = CalnotiaI18N.getLabel( clpHead.getI18N(),
				this.getClass().toString(), "object" + msgRep[0] );

			msgRep[1] = clpHead.getCfgCluster().getPolicyProperty( limProp);
			lim = Integer.parseInt( msgRep[1] );
		}

		if ( cnt < lim )
		{
			return true;
		}

		WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msgRep, 1006 );
		return false;
	}

	/**
	メニューの削除クリック時の動作を定義するメソッド
	@param e
	 */
	void jMenuEditRemove_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent(" + this.getSelectionCode() + ", " + this.getSelectionName() + ")" );

		WinWaitCursor winCur = new WinWaitCursor( clpHead.getTopFrame() );
		winCur.start();
		// The whole removal, including its confirmation dialogs, runs between starting and
		// stopping the wait cursor.
		jMenuEditRemove_action( e );
		winCur.interrupt();
		try{ winCur.join(); } catch ( InterruptedException ie ){}
		winCur = null;
	}

	/**
	 * Works in three stages. A switch refuses removals that would break references, each refusal
	 * showing its own message and returning. jMenuEditRemove_ConfirmDelete then asks the user and
	 * detaches monitors. A second switch deletes from the configuration and the script directory.
	 * name is a one-element array because the message dialogs take an array of replacement
	 * strings.
	 */
	private void jMenuEditRemove_action( ActionEvent e )
	{
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		String type = null;
		String[] name = new String[1]; name[0] = this.getSelectionName();
		String relTyp = null; //jMenuEditRemove_ConfirmDelete()内で、監視の参照有無を判断する.
		String grpName = null;
		int selCode = this.getSelectionCode();
		CalnotiaCfgGrp cfgGrp;
		ArrayList enum1;

		switch ( selCode )
		{
			case ITEM_SEL_NONE:
			case ITEM_SEL_GRPS:
			case ITEM_SEL_MONS:
			case ITEM_SEL_SVRS:
			case ITEM_SEL_SVGS:
				// List nodes and no selection cannot be removed; the handler returns without a
				// message.
				return;
			case ITEM_SEL_CLUSNM:
				// Cluster removal sets relTyp to "cls", but ConfirmDelete skips the monitor checks
				// for the cluster kind and only asks the plain confirmation question.
				relTyp = "cls";
				break;
			case ITEM_SEL_GRPNM:
				relTyp = "grp";
				// A group must be empty (message 1007) and must not be named in another group's
				// start or stop dependency (message 1032).
				cfgGrp = new CalnotiaCfgGrp( cfgClus, name[0] );
				enum1 = cfgGrp.openEnum( "resource" );
				int resCnt = enum1.size();
				cfgGrp.closeEnum( enum1 );

				if ( resCnt > 0 )
				{
					WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1007 );
					return;
				}
				//他グループから依存されている場合は削除不可.
				if ( cfgGrp.hasDependent( clpHead, "depend/act/depend" ) ||
					cfgGrp.hasDependent( clpHead, "depend/deact/depend" ) )
				{
					WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1032 );
					return;
				}
				break;
			case ITEM_SEL_RESNM:

				relTyp = "rsc";

				// The resource type and owning group are looked up first, because the checks, the
				// dependency test and the final delete all need them.
				type = cfgClus.getTypeFromResource( name[0] );
				CalnotiaCfgRes cfgRes = new CalnotiaCfgRes( cfgClus, name[0], type );
				grpName = cfgRes.getOwnerGroup();

				if (clpHead.isWindowsServer()) {
					//FIPを他VCOMで使用中なら削除不能
					if (type.equals( "fip" )){
						// On Windows servers, a fip resource named in parameters/target of any
						// vcom resource in the same group is kept. The names of all such vcom
						// resources are joined with commas for message 1021; for example, vcom1
						// and vcom2 both targeting fip1 give "vcom1,vcom2".
						String[] mdResList = CalnotiaCfgClus.getResNameFromResType( clpHead, grpName ,  "vcom");
						if ( mdResList != null && mdResList.length >= 1){
							String      pathFIPResource = "parameters/target";
							String pauseIp = ",";
							String ret = "";

							for (int i = 0; i < mdResList.length; i++) {
								CalnotiaCfgRes existRes = new CalnotiaCfgRes(clpHead.getCfgCluster() , mdResList[i] , "vcom" );
								String strExistRes = existRes.getProperty(pathFIPResource);
								if ( strExistRes != null && strExistRes.length() > 0 && strExistRes.equals(name[0])){
									if ( ret.trim().length() != 0 )
									{
										ret += pauseIp;
									}
									ret += mdResList[i];
								}
							}
							if ( ret.trim().length() != 0 )
							{
								String[] msgret = new String[2];
								msgret[0] = name[0];
								msgret[1] = ret;
								WinMsgBox.showDialog(clpHead, clpHead.getClpApplet().getContentPane(), msgret, 1021);
								return;
							}
						}
					}
					//VCOMを対象に指定しているリソースがあれば削除不能
					if (type.equals( "vcom" )){
						// A vcom is kept while an appli, script or service resource of its group
						// targets it. Each call shows message 1025 itself, and the checks stop at
						// the first refusal.
						if ( ! deleteCheckForScriptParamVcom( "appli", grpName, name ) ) return;
						if ( ! deleteCheckForScriptParamVcom( "script", grpName, name ) ) return;
						if ( ! deleteCheckForScriptParamVcom( "service",grpName, name ) ) return;
					}
				}


				// A non-empty set from openEnumDependentOn, called with 1, blocks removal with
				// message 1005. The set is closed before the count is tested.
				TreeSet enmD = cfgRes.openEnumDependentOn( (byte) 1 );
				int depCnt = enmD.size();
				cfgRes.closeEnumDependentOn( enmD );

				if ( depCnt > 0 )
				{
					WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1005 );
					return;
				}
				break;
			case ITEM_SEL_MONNM:
				//自動復旧が有効な場合は削除できない.
				type = cfgClus.getTypeFromMonitor( name[0] );
				// For mdw monitors the autorecovery key is mdagent/autorecovery on Linux servers
				// and diskagent/autorecovery otherwise. It is parsed as an integer, and 1 refuses
				// removal with message 1011.
				if ( type.equals( "mdw" ) )
				{
					String pathAuto;
					if ( clpHead.isLinuxServer() )
					{
						pathAuto = "mdagent/autorecovery";
					}
					else
					{
						pathAuto = "diskagent/autorecovery";
					}
					String auto = cfgClus.getProperty( pathAuto );
					if ( Integer.parseInt( auto ) == 1 )
					{
						WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1011 );
						return;
					}
				}

				//vipw監視も削除出来ないようにする.
				if ( clpHead.isLinuxServer() && type.equals( "vipw" ) )
				{
					WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1027 );
					return;
				}

				// The policy key <type>/delete/disable must be exactly "0" to allow removal, and a
				// missing value also refuses (message 1031). For example, a userw monitor needs
				// userw/delete/disable set to 0.
				String pathDelDisable = type + "/" + "delete" + "/" + "disable";
				String delDisable = clpHead.getCfgCluster().getPolicyProperty( pathDelDisable );

				if ( delDisable == null || !delDisable.equals( "0" ) )
				{
					clpHead.LOG( 4, "Cannot remove " + type + " monitor.(by policy("+type+"delete/disable)["+delDisable+"].)" );
					WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1031 );
					return;
				}

				break;
			case ITEM_SEL_SVRNM:

				ArrayList enumPolicy, enum0;

				// A server named in the policy list of any server group cannot be removed (message
				// 1029). Both enums are closed before returning.
				enum0 = cfgClus.openEnum( "servergroup" );
				for ( int i = enum0.size()-1; i >= 0; i-- )
				{
					String svg = cfgClus.getEnumAttribute( enum0, i, "name" );
					CalnotiaCfgSvg cfgSvg = new CalnotiaCfgSvg( cfgClus, svg );
					enumPolicy = cfgSvg.openEnum( "policy" );
					for ( int j = 0; j < enumPolicy.size(); j++ )
					{
						if ( cfgSvg.getEnumAttribute( enumPolicy, j, "name" )
							.equals( name[0] ) )
						{
							String[] rep = new String[1]; rep[0] = name[0];
							WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), rep, 1029 );
							cfgSvg.closeEnum( enumPolicy );
							cfgClus.closeEnum( enum0 );
							return;
						}
					}
					cfgSvg.closeEnum( enumPolicy );
				}
				cfgClus.closeEnum( enum0 );

				enum0 = cfgClus.openEnum( "server" );
				int svrCnt = enum0.size();
				cfgClus.closeEnum( enum0 );
				// The last remaining server cannot be removed; a count of 1 or less shows message
				// 1008.
				if ( svrCnt <= 1 )
				{
					WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1008 );
					return;
				}

				enum0 = cfgClus.openEnum( "group" );
				// A server that is the only startup server of some group is kept; message 1009
				// names both the server and the group.
				for ( int i = enum0.size()-1; i >= 0; i-- )
				{
					String gr = cfgClus.getEnumAttribute( enum0, i, "name" );
					cfgGrp = new CalnotiaCfgGrp( cfgClus, gr );
					if ( cfgGrp.hasOnlyStartupServer( name[0] ) )
					{
						String[] rep = { name[0], gr };
						WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), rep, 1009 );
						cfgClus.closeEnum( enum0 );
						return;
					}
				}
				cfgClus.closeEnum( enum0 );

				if ( clpHead.isWindowsServer() ) // Windows版のみチェック
				{
					// On Windows servers, any sd, md or hd resource that
					// isExistResourceActiveOneServer reports for this server refuses removal with
					// message 1023 and the resource list. miiw monitors reported by
					// isExistMiiwWithOnlyOneSvr refuse it with message 1024.
					String[] ngResSd = CalnotiaCfgRes.isExistResourceActiveOneServer( cfgClus, "sd", name[0] ) ; 
					if( ngResSd != null && ngResSd.length > 0 )
					{
						String[] msg = {null, null} ;
						msg[0] = name[0] ;
						
						msg[1] = CalnotiaHead.ArrayToString(ngResSd) ;
						
						WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msg, 1023 );
						return ;
					}
					
					String[] ngResMd = CalnotiaCfgRes.isExistResourceActiveOneServer( cfgClus, "md", name[0] ) ; 
					if( ngResMd != null && ngResMd.length > 0 )
					{
						String[] msg = {null, null} ;
						msg[0] = name[0] ;
						msg[1] = CalnotiaHead.ArrayToString(ngResMd) ;
						
						WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msg, 1023 );
						return ;
					}
			
					
					String[] ngResHd = CalnotiaCfgRes.isExistResourceActiveOneServer( cfgClus, "hd", name[0] ) ; 
					if( ngResHd != null && ngResHd.length > 0 )
					{
						String[] msg = {null, null} ;
						msg[0] = name[0] ;
						msg[1] = CalnotiaHead.ArrayToString(ngResHd) ;
						
						WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msg, 1023 );
						return ;
					}
					
					String[] ngMonMiiw = CalnotiaCfgMonRes.isExistMiiwWithOnlyOneSvr( cfgClus, name[0] ) ;
					if( ngMonMiiw != null && ngMonMiiw.length > 0)
					{
						String[] msg = {null, null} ;
						msg[0] = name[0] ;
						msg[1] = CalnotiaHead.ArrayToString(ngMonMiiw) ;
						
						WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msg, 1024 );
						return ;
					}
				}
				break;
			case ITEM_SEL_SVGNM:
				// グループの起動サーバグループとして使用中なら削除不可

				String[] groups = CalnotiaCfgClus.getGroupNames(clpHead) ;
				// Without any groups nothing can reference the server group, so removal goes on.
				// Otherwise any group listing it among its startup server groups refuses with
				// message 1030.
				if (groups == null || groups.length == 0) {
					break ;
				}


				for (int i = 0 ; i  < groups.length ; i++) {
					CalnotiaCfgGrp grp = new CalnotiaCfgGrp(cfgClus ,  groups[i]);

					String[] svgs = grp.getStartupServerGroupNames() ;

					if (svgs== null) {
						continue ;
					}
					for (int j = 0 ; j < svgs.length ; j++) {
						if (svgs[j].equals(name[0])) {
							WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1030 );
							return;
						}
					}
				}
				break ;
			default:
				break;
		}

		// A nonzero result means the user declined. At that point neither the monitor references
		// nor the item have been changed.
		int ret = jMenuEditRemove_ConfirmDelete( selCode, name, type, relTyp );
		if ( ret != 0 )
		{
			return;
		}

		switch ( selCode )
		{
			case ITEM_SEL_CLUSNM:
				// Removing the cluster is the same as starting a new file, including its save
				// prompt.
				jMenuFileNew_actionPerformed( e );
				break;
			case ITEM_SEL_GRPNM:
				cfgClus.deleteGroup( name[0] );
				// Each deletion also removes the item's script directory: <scripts>/<group> for a
				// group, <scripts>/<group>/<resource> for a resource, and
				// <scripts>/monitor.s/<monitor> for a monitor.
				CalnotiaFile.rmDir( clpHead.getClpSystem().getDirScriPath() + File.separator + name[0] );
				break;
			case ITEM_SEL_RESNM:
				new CalnotiaCfgGrp( cfgClus,grpName ).deleteResource( name[0],type );
				CalnotiaFile.rmDir( clpHead.getClpSystem().getDirScriPath() + File.separator + grpName + File.separator+ name[0] );
				// updateAllMultiTarget runs after every resource or monitor deletion.
				CalnotiaCfgMonRes.updateAllMultiTarget( clpHead );
				break;
			case ITEM_SEL_MONNM:
				// The monitor is first taken out of every multi-target object, then deleted, then
				// removed from the black list.
				CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject( cfgClus, name[0] );

				cfgClus.deleteMonitor( name[0],type );
				CalnotiaFile.rmDir( clpHead.getClpSystem().getDirScriPath() + File.separator + "monitor.s" + File.separator + name[0] );

				CalnotiaCfgMonRes.deleteBlackListOnObject( clpHead, name[0] ); //ブラックリストからも削除する.

				CalnotiaCfgMonRes.updateAllMultiTarget( clpHead );
				break;
			case ITEM_SEL_SVRNM:
				cfgClus.deleteServer( name[0] );
				break;
			case ITEM_SEL_SVGNM:
				cfgClus.deleteServerGroup( name[0] );
				break;
			default:
				break;
		}
	}

	//マップの値に、キーを1からの連番で振り直したマップを返す
	private HashMap<String, String> mapSort( HashMap<String, String> map)
	{
		HashMap<String,String> tmpMap = new HashMap<String, String>();

		if (!map.isEmpty() ) {
			Iterator<String> it = map.keySet().iterator();

			int index = 1 ;
			String key = null ;
			String value = null ;
			while (it.hasNext()) {
				key = it.next().toString();

				value = map.get(key);

				tmpMap.put(index+"", value);
				index++ ;
			}
		}
		return tmpMap  ;

	}

	//値から監視名を除去し、残りをカンマ区切りで連結し直す
	private String StrFilter(String value , String monName)
	{
		value = value.replace(monName, "" );
		String tmpName = "" ;

		StringTokenizer st = new StringTokenizer(value , "," ) ;
		while (st.hasMoreElements())
			tmpName += st.nextToken() + "," ;

		return tmpName ;
	}

	/**
	 * Asks for confirmation and, once the user agrees, detaches the monitors that refer to the
	 * item. Returns the deciding dialog answer, where 0 means the caller may delete.
	 */
	private int jMenuEditRemove_ConfirmDelete( int selCode, String[] name, String type, String relTyp )
	{
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		boolean isExistReferMonitors = false;
		int ret = -1;

		// Reference checks run for groups and resources. Monitors, servers and server groups reach
		// here with relTyp null, and the cluster is excluded by its code, so those go straight to
		// the final question.
		if ( selCode != ITEM_SEL_CLUSNM && relTyp != null )
		{
			boolean isExistRelation;
			boolean isExistTarget;
			boolean isExistMD  = false;
			boolean isExistMDC = false;
			boolean isExistHD  = false;
			boolean isExistHDC = false;
			String deleteVxdwName = "";
			boolean isExistVXDW = false;
			boolean isExistParamObj  = false;

			// Relation, target, VIP, ARP and Azure references are checked for every name. The MD,
			// MDC, HD, HDC, vxdw and parameter-object checks depend on the server OS and the
			// resource type, below.
			isExistRelation = CalnotiaCfgMonRes.isExistRelation( cfgClus, relTyp, name[0] );
			isExistTarget = CalnotiaCfgMonRes.isExistTarget( cfgClus, name[0] );

			boolean isExistVIP = CalnotiaCfgMonRes.isExistVIP( cfgClus, name[0] );
			boolean isExistARPFIP = CalnotiaCfgMonRes.isExistARPFIP( cfgClus, name[0] );
			boolean isExistARPVIP = CalnotiaCfgMonRes.isExistARPVIP( cfgClus, name[0] );
			boolean isExistAzure = CalnotiaCfgMonRes.isExistAzurepp( cfgClus, name[0] );

			if (clpHead.isLinuxServer())
			{
				if ( selCode == ITEM_SEL_RESNM && type.equals( "md" ) )
				{
					isExistMD = CalnotiaCfgMonRes.isExistMD( cfgClus, name[0] );
					isExistMDC = CalnotiaCfgMonRes.isExistMDC( cfgClus, name[0] );
				}

				if( selCode == ITEM_SEL_RESNM && type.equals( "hd" ) )
				{
					isExistHD = CalnotiaCfgMonRes.isExistHD( cfgClus, name[0] );
					isExistHDC = CalnotiaCfgMonRes.isExistHDC( cfgClus, name[0] );
				}

				if ( selCode == ITEM_SEL_RESNM && type.equals( "vxdg" ) )
				{
					//vxdgリソースとvxdw監視がそれぞれ1つだけの場合はvxdw監視も削除対象とする.
					ArrayList enum1 = cfgClus.openEnum( "resource/vxdg" );
					// Applies only when the vxdg resource and the vxdw monitor are each the only
					// one of their kind. The monitor's name is kept in deleteVxdwName so it can be
					// deleted after confirmation.
					if ( enum1.size()==1 )
					{
						String monPath = "monitor/vxdw";
						ArrayList enumW = cfgClus.openEnum( monPath );
						if ( enumW.size() == 1 )
						{
							isExistVXDW = true;
							deleteVxdwName = cfgClus.getEnumAttribute( enumW, 0, "name" );
						}
						cfgClus.closeEnum( enumW );
					}
					cfgClus.closeEnum( enum1 );
				}

				if( selCode == ITEM_SEL_RESNM && type.equals( "vm" ) )
				{
					isExistParamObj = CalnotiaCfgMonRes.isExistParamObj( cfgClus, name[0] );
				}
			}
			else
			{
				// On other server OSes, md, sd, hd and regsync resources are checked for
				// parameter-object references.
				if( selCode == ITEM_SEL_RESNM &&
						( type.equals( "md" )     ||
						  type.equals( "sd" )     ||
						  type.equals( "hd" )     ||
						  type.equals( "regsync" ) )
				  )
				{
					isExistParamObj = CalnotiaCfgMonRes.isExistParamObj( cfgClus, name[0] );
				}

			}

			// One question is asked, chosen in this order: direct references (1002), then target
			// references (1013), then the sole vxdw monitor (1012). A nonzero answer returns
			// before anything is changed. A zero answer marks that confirmation as given, so 1001
			// is not asked as well.
			if ( isExistRelation
				|| isExistMD
				|| isExistMDC
				|| isExistParamObj
				|| isExistVIP
				|| isExistARPFIP
				|| isExistARPVIP
				|| isExistHD
				|| isExistHDC
				|| isExistAzure
			)
			{
				ret = WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1002 );
				if ( ret != 0 )
					return ret;
				isExistReferMonitors = true;
			}
			else if( isExistTarget )
			{
				ret = WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1013 );
				if ( ret != 0 )
					return ret;
				isExistReferMonitors = true;
			}
			else if( isExistVXDW )
			{
				ret = WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1012 );
				if ( ret != 0 )
					return ret;
				isExistReferMonitors = true;
			}

			//<自動縁切り>
			if ( isExistRelation )
			{
				// Detaching runs for every reference flag that is set, not only the one that chose
				// the message, and only after the user agreed.
				CalnotiaCfgMonRes.deleteMonitors_RelationObject( cfgClus, relTyp, name[0] );
			}
			if ( isExistTarget )
			{
				CalnotiaCfgMonRes.deleteMonitors_TargetObject( cfgClus, name[0] );
			}
			if ( isExistMD )
			{
				CalnotiaCfgMonRes.deleteMonitors_MDObject( cfgClus, name[0] );
			}
			if ( isExistMDC )
			{
				CalnotiaCfgMonRes.deleteMonitors_MDCObject( cfgClus, name[0] );
			}
			if ( isExistHD )
			{
				CalnotiaCfgMonRes.deleteMonitors_HDObject( cfgClus, name[0] );
			}
			if ( isExistHDC )
			{
				CalnotiaCfgMonRes.deleteMonitors_HDCObject( cfgClus, name[0] );
			}
			if( isExistAzure )
			{
				CalnotiaCfgMonRes.deleteMonitors_AzureppObject( cfgClus, name[0] );
			}

			if ( isExistVXDW )
			{
				//VXDW
				CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject( cfgClus, deleteVxdwName );
				// The sole vxdw monitor is deleted outright after it has been taken out of the
				// multi-target objects.
				cfgClus.deleteMonitor( deleteVxdwName, "vxdw" );
			}
			if( isExistVIP )
			{
				CalnotiaCfgMonRes.deleteMonitors_VIPObject( cfgClus, name[0] );
			}
			if( isExistARPFIP)
			{
				CalnotiaCfgMonRes.deleteMonitors_ARPFIPObject( cfgClus, name[0] );
			}
			if( isExistARPVIP )
			{
				CalnotiaCfgMonRes.deleteMonitors_ARPVIPObject( cfgClus, name[0] );
			}
			if ( isExistParamObj )
			{
				CalnotiaCfgMonRes.deleteMonitors_ParamObjObject( cfgClus, name[0] );
			}
			//</自動縁切り>
		}

		// A monitor used in a multi-target object gets message 1017 in place of the plain
		// question, and that answer is returned directly.
		if ( selCode == ITEM_SEL_MONNM && CalnotiaCfgMonRes.isExistMultiTarget( cfgClus, name[0] ) )
		{
			return WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1017 );
		}
		else
		{
			// The plain question 1001 is asked when there is no relation type or no reference
			// message was shown; otherwise ret already holds the 0 from that message.
			if ( relTyp == null || !isExistReferMonitors )
				ret = WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), name, 1001 );
			return ret;
		}
	}

	/**
	メニューの名称変更クリック時の動作を定義するメソッド
	@param e
	 */
	void jMenuEditRename_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent(" + this.getSelectionCode() + ", " + this.getSelectionName() + ")" );

		WinWaitCursor winCur = new WinWaitCursor( clpHead.getTopFrame() );
		winCur.start();
		// The rename dialog gets the selected name and code, so it is told what kind of item it
		// renames. The cursor stops before the dialog is shown.
		JDialog dlg = new PropNameChange( clpHead.getTopFrame(), clpHead,
			this.getSelectionName(), this.getSelectionCode() );
		winCur.interrupt();
		try{ winCur.join(); } catch ( InterruptedException ie ){}
		winCur = null;

		showDialog( dlg );
		dlg = null;
	}

	/**
	メニューのプロパティ選択時の動作を定義するメソッド
	@param e
	 */
	void jMenuEditProperty_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent(" + this.getSelectionCode() + ", " + this.getSelectionName() + ")" );

		WinWaitCursor winCur = new WinWaitCursor( clpHead.getTopFrame() );
		winCur.start();

		JDialog dlg = null;
		String  nm  = this.getSelectionName();
		// Property dialogs exist for the named kinds and for the servers list. Other kinds leave
		// dlg null.
		switch ( this.getSelectionCode() )
		{
			case ITEM_SEL_CLUSNM:
				dlg = new PropClusterName( clpHead.getTopFrame(), clpHead, nm );
				break;
			case ITEM_SEL_GRPNM:
				dlg = new PropGroupName( clpHead.getTopFrame(), clpHead, nm );
				break;
			case ITEM_SEL_RESNM:
				dlg = new PropResName( clpHead.getTopFrame(), clpHead, nm );
				break;
			case ITEM_SEL_MONNM:
				dlg = new PropMonitorResName( clpHead.getTopFrame(), clpHead, nm );
				break;
			case ITEM_SEL_SVRS:
				dlg = new PropServersName( clpHead.getTopFrame(), clpHead, nm );
				break;
			case ITEM_SEL_SVRNM:
				dlg = new PropServerName( clpHead.getTopFrame(), clpHead, nm );
				break;
			case ITEM_SEL_SVGNM:
				dlg = new PropServerGroupName( clpHead.getTopFrame(), clpHead, nm );
				break;
			default:
				break;
		}
		winCur.interrupt();
		try{ winCur.join(); } catch ( InterruptedException ie ){}
		winCur = null;

		showDialog( dlg );
		dlg = null;
	}

	/**
	WebMgrグループ追加操作時のイベントを定義するメソッド
	@param e
	 */
	void jMenuEditAddWebMgr_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );

		// At least one server is needed (message 1000). Only one management group is allowed, so
		// an existing one gives message 1028.
		if ( clpHead.getWinTree().getServerCount() <= 0 )
		{
			WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 1000 );
			return;
		}

		WinWaitCursor winCur = new WinWaitCursor( clpHead.getTopFrame() );
		winCur.start();

		try
		{
			//「WebMgr」グループが既に存在しているか否かを判断.
			if ( CalnotiaCfgGrp.isExistManagementGroup( clpHead ) )
			{
				String[] msgRep = new String[] { "1" } ;
				WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msgRep, 1028 );
				return;
			}

			//canCreateでエラーメッセージを出す.
			if ( !clpHead.canCreate( ITEM_SEL_GRPS, null, clpHead.getClpApplet().getContentPane() ) )
			{
				return;
			}

			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();

			String key = "trekking/pelvenor/TabWizDefMngIp/";
			// The base group name comes from policy, and the loop below makes it unique.
			String mngGrpName = cfgClus.getPolicyProperty ( key + "grpName" );
			// The name must not clash with a group. A clash adds 1, 2, … until free, so "grp"
			// becomes "grp1" and then "grp2".
			if ( cfgClus.isExistGroup( mngGrpName ) )
			{
				//既存の名称と重複するので末尾に番号を付ける.
				int i = 1;
				while ( cfgClus.isExistGroup( mngGrpName + i ) )
				{
					i++;
				}
				mngGrpName = mngGrpName + i;
			}

			//WebMgrグループを作成
			cfgClus.createGroup( mngGrpName );
			// The new group gets type "cluster" and an empty comment; no resources are added here.
			CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp( cfgClus, mngGrpName );
			cfgGrp.setProperty( "type", "cluster" );
			cfgGrp.setProperty( "comment", "" );
		}
		finally
		{
			winCur.interrupt();
			try{ winCur.join(); } catch ( InterruptedException ie ){}
			winCur = null;
		}
	}

	/**
	ポップアップ「ウィザード」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupWhiteWizard_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		// Every popup handler follows this pattern. It points item_sel_now at the float slot so
		// the shared menu handler sees the right-clicked node, calls that handler, then returns to
		// the static slot.
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuFileWizard_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「クラスタ追加」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupWhiteAddClus_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		// Add cluster on the blank area: jMenuEditAdd_actionPerformed reads the float code, and
		// with ITEM_SEL_NONE it opens the cluster-add wizard.
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditAdd_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップメニューの削除クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupClusnmRemoveClus_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		// Removing from a popup reaches jMenuEditRemove_action with the clicked node, so every
		// reference check applies as it does for the menu entry.
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditRemove_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップの名称変更クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupClusnmRenameClus_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditRename_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップメニューのプロパティ選択時の動作を定義するメソッド
	@param e
	 */
	void jPopupClusnmPropClusnm_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditProperty_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「グループ追加」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupGrpsAddGrp_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		// Add on the groups node: the float code ITEM_SEL_GRPS passes canCreate's group limit and
		// opens a group wizard.
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditAdd_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「WebMgrグループ追加」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupGrpsAddWebMgr_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		// The WebMgr handler never reads the selection, but it is wrapped the same way as the
		// others.
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditAddWebMgr_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「監視リソース追加」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupMonsAddMon_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		// With the float code ITEM_SEL_MONS, the monitor limit is checked and WizAddMonitorRes
		// opens.
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditAdd_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「サーバ追加」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupSvrsAddSvr_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		// With the float code ITEM_SEL_SVRS, the server limit and checkMdGroups run before
		// WizGenServer opens.
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditAdd_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「リソース追加」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupGrpnmAddRes_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		// With the float code ITEM_SEL_GRPNM, the per-group resource limit and the management
		// resource rule apply before WizAddResource opens for the clicked group.
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditAdd_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップの「グループ削除」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupGrpnmRemoveGrp_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditRemove_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「グループの名称変更」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupGrpnmRenameGrp_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditRename_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「グループのプロパティ」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupGrpnmPropGrpnm_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditProperty_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「サーバ削除」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupSvrnmRemoveSvr_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		// Server removal from the popup applies the server group, last-server, startup-server and
		// Windows-only checks for the clicked server.
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditRemove_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「サーバの名称変更」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupSvrnmRenameSvr_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditRename_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「サーバのプロパティ」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupSvrnmPropSvrnm_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditProperty_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「リソース削除」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupResnmRemoveRes_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditRemove_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「リソースの名称変更」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupResnmRenameRes_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditRename_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「リソースのプロパティ」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupResnmPropResnm_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditProperty_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「監視リソース削除」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupMonnmRemoveMon_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditRemove_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「監視リソースの名称変更」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupMonnmRenameMon_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditRename_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「監視リソースのプロパティ」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupMonnmPropMonnm_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditProperty_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「サーバグループ追加」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupSvgsAddSvg_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		// With the float code ITEM_SEL_SVGS, the server group limit is checked and
		// WizAddServerGroup opens.
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditAdd_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「サーバグループ削除」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupSvgnmRemoveSvg_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditRemove_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「サーバグループ名称変更」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupSvgnmRenameSvg_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditRename_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	ポップアップ「サーバグループのプロパティ」クリック時の動作を定義するメソッド
	@param e
	 */
	void jPopupSvgnmPropSvgnm_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );
		this.item_sel_now = ITEM_SEL_FLOAT;
		jMenuEditProperty_actionPerformed( e );
		this.item_sel_now = ITEM_SEL_STATIC;
	}

	/**
	 * Returns true when the caller may go on, and true at once when there are no pending edits.
	 * Otherwise message 1004 asks the user. Answer 0 saves interactively and continues only if
	 * that save returns 0; answer 1 discards the edits; any other answer stops the caller.
	 */
	public boolean saveEditingConfig()
	{
		if ( this.isEditConfig() )
		{
			int ret = WinMsgBox.showDialog( clpHead,
				clpHead.getClpApplet().getTopFrame(), 1004 );
			switch ( ret )
			{
				case 0:
					ret = jMenuFileSave_actionPerformed();
					if ( ret != 0 )
					{
						return false; 
					}
					break;
				case 1:
					break;
				default:
					return false;
			}
		}
		return true;
	}

	//
	// サーバとの連携
	//

	/**
	メニューのサーバを開くクリック時の動作を定義するメソッド
	@param e
	 */
	void jMenuFileSvOpen_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent : open from server" );

		//サーバのインストールディレクトリが無い場合は動作しない.
		String svInstFolder = clpHead.getCfgCluster().getPolicyProperty( "all/path" );
		// When the policy has no all/path, the standard policy's path entry for all is used
		// instead. A folder that does not exist stops the command with message 1014.
		if ( svInstFolder == null )
		{
			String[] prop = { "path" };
			String[] val = CalnotiaCfgBase.getStandardPolicy( clpHead, "all", "all", prop );
			svInstFolder = val[0];
		}
		if ( ! new File(svInstFolder).exists() )
		{
			clpHead.LOG( 1, "Server Directory does not exist." );
			WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 1014 );
			return;
		}

		// The work directory's ServerConfig folder is recreated empty and filled by the pull. A
		// failed pull has already shown its message.
		String pathServerConf = clpHead.getClpSystem().getDirWorkPath() + File.separator + "ServerConfig";
		CalnotiaFile.rmDir( pathServerConf );
		new File( pathServerConf ).mkdirs();
		if ( !accessServerConfig( true, pathServerConf ) )
		{
			return;
		}

		// The save prompt comes after the pull, so declining it leaves the pulled files in
		// ServerConfig without loading them.
		if ( !this.saveEditingConfig() )
		{
			return;
		}

		clpHead.LOG( 8, "open & read the config" );

		WinWaitCursor winCur = new WinWaitCursor( clpHead.getTopFrame() );
		winCur.start();

		boolean ret = clpHead.getCfgCluster().openFile( pathServerConf + File.separator + "clp.conf" );
		if ( ret )
		{
			// Only a successful openFile clears the edit flag.
			this.setEditConfig( false );
		}

		winCur.interrupt();
		try{ winCur.join(); } catch ( InterruptedException ie ){}
		winCur = null;

		clpHead.LOG( 4, "ret. "  + ret );
	}

	/**
	メニューのサーバ保存クリック時の動作を定義するメソッド
	@param e
	 */
	void jMenuFileSvSave_actionPerformed( ActionEvent e )
	{
		// Writes clp.conf into ServerConfig and pushes it. It requires a server and a lanhb
		// heartbeat, and checks nothing else before writing.
		String pathServerConf = clpHead.getClpSystem().getDirWorkPath() + File.separator + "ServerConfig";
		clpHead.LOG( 4, "ent" );

		// サーバが存在しない
		if ( clpHead.getWinTree().getServerCount() <= 0 )
		{
			WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 1000 );
			clpHead.LOG( 4, "conf save, but server doesn't exist" );
			return;
		}
		// LAN HBが存在しない
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		boolean existLanHB = false;
		String enumQuery = "heartbeat/types";
		ArrayList enum1 = cfgClus.openEnum( enumQuery );
		for ( int i = enum1.size()-1; i >= 0; i-- )
		{
			String typ = cfgClus.getEnumAttribute( enum1, i, "name" );
			existLanHB  = typ.equals( "lanhb" );
			if ( existLanHB ) break;
		}
		cfgClus.closeEnum( enum1 );
		if ( !existLanHB )
		{
			WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 33 );
			clpHead.LOG( 4, "conf save, but HB doesn't exist." );
			return;
		}

		if ( !cfgClus.saveFile( pathServerConf + File.separator + "clp.conf", clpHead.getCharset() ) )
		{
			return;
		}
		if ( !accessServerConfig( false, pathServerConf ) )
		{
			return;
		}
		// The edit flag is cleared only after both the write and the push succeed.
		this.setEditConfig( false );

		String[] rep = new String[2];
		// The closing message names the create code and the restart level through bundle keys;
		// after a replicate open these are trekCreate1 and trekRestart12.
		rep[0] = CalnotiaI18N.getLabel( clpHead.getI18N(), this.getClass().toString(),
			"trekCreate"  + cfgClus.getTrekCreateCode() );
		rep[1] = CalnotiaI18N.getLabel( clpHead.getI18N(), this.getClass().toString(),
			"trekRestart" + cfgClus.getTrekCreateCode() + cfgClus.getTrekRestartLevel() );

		WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), rep, 1099 );
	}

	/**
	 * Runs clpcfctrl in confPath and reports whether it succeeded. A single "y" is written to its
	 * standard input before its output is read, to answer a confirmation prompt. A nonzero exit
	 * shows message 1015 for a pull or 1016 for a push, with the command output or a perror text.
	 * A SecurityException or IOException while starting shows message 0 or 32.
	 */
	private boolean accessServerConfig( boolean isOpen, String confPath )
	{
		String[] cmdArray = makeConfigCommand( isOpen, confPath );

		Process sys = null;
		try
		{
			sys = Runtime.getRuntime().exec( cmdArray, null, new File( confPath ) );

			//確認入力に応答する
			OutputStream out = sys.getOutputStream();
			out.write( "y".getBytes() );
			out.close();

			ArrayList prtA = CalnotiaProcess.getStream( sys.getInputStream() );
			sys.waitFor();

			int exitVal = sys.exitValue();
			clpHead.LOG( 4, "clpcfctrl exit sts: " + exitVal );

			if ( exitVal != 0 )
			{
				String[] detail = { this.getErrorMessage( exitVal, prtA ) };
				WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(),
					( isOpen ? 1015 : 1016 ), detail );
				return false;
			}
			prtA.clear();
		}
		catch ( SecurityException se )
		{
			String[] detail = { se.getLocalizedMessage() };
			WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 0, detail );
			return false;
		}
		catch ( IOException ie )
		{
			String[] detail = { ie.getLocalizedMessage() };
			WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), 32, detail );
			return false;
		}
		catch ( InterruptedException ie )
		{
			clpHead.LOG( 4, "INTR: " + ie.getLocalizedMessage() );
			// On interruption the child process is destroyed and false is returned without a
			// message.
			sys.destroy();
			return false;
		}
		return true;
	}

	/**
	 * Builds, for example, clpcfctrl --pull -l -x <work>/ServerConfig for an open, or --push for a
	 * save. accessServerConfig uses the same directory as the working directory.
	 */
	private String[] makeConfigCommand( boolean isOpen, String confPath )
	{
		Vector cmd = new Vector();
		cmd.add( "clpcfctrl" );
		cmd.add( isOpen ? "--pull" : "--push" );
		cmd.add( "-l" );
		cmd.add( "-x" );
		cmd.add( confPath );

		String[] cmdArray = new String[ cmd.size() ];
		cmd.copyInto( cmdArray );
		cmd.clear();
		return cmdArray;
	}

	/**
	コンフィグファイルにUSコードを設定した時の動作を定義するメソッド
	@param e
	 */
	private void jMenuEncodingUs_itemStateChanged( ItemEvent e )
	{
		if ( e.getStateChange() != ItemEvent.SELECTED )
		{
			return;
		}
		clpHead.setCharset( "ASCII" );
		clpHead.getCfgCluster().setProperty( "all/charset" , "ASCII" );
		clpHead.getCfgCluster();
		CalnotiaCfgClus.reloadPolicy( clpHead );
	}

	/**
	コンフィグファイルにEUC-JPコードを設定した時の動作を定義するメソッド
	@param e
	 */
	private void jMenuEncodingJp_itemStateChanged( ItemEvent e )
	{
		if ( e.getStateChange() != ItemEvent.SELECTED )
		{
			return;
		}
		clpHead.setCharset("EUC-JP");
		clpHead.getCfgCluster()
			.setProperty( "all/charset" , "EUC-JP" );
		clpHead.getCfgCluster();
		CalnotiaCfgClus.reloadPolicy( clpHead );
	}

	/**
	WebMgrグループ追加ポップアップの有効/無効を設定するメソッド
	 */
	public void setWebMngGrpMenu()
	{
		// Does nothing without a head; otherwise the popup WebMgr entry follows the SSS test, like
		// the Edit entry in init.
		if ( clpHead == null )
		{
			return;
		}
		if ( clpHead.isSSS() )
		{
			jPopupGrpsAddWebMgr.setEnabled( false );
		}
		else
		{
			jPopupGrpsAddWebMgr.setEnabled( true );
		}
	}

	/**
	Builderのメニューを無効にするメソッド
	 */
	public void setDisabledBuilderMenu()
	{
		// Disables the file and edit commands and the About entry. Exit, Option and Log collection
		// stay enabled, and a later setExistCluster call can enable some of these entries again.
		jMenuFileNew.setEnabled( false );
		jMenuFileChange.setEnabled( false );
		jMenuFileOnlineOpen.setEnabled( false );
		jMenuFileOnlineSave.setEnabled( false );
		jMenuFileOpen.setEnabled( false );
		jMenuFileOpenWin.setEnabled( false );
		jMenuFileReplica.setEnabled( false );
		jMenuFileSave.setEnabled( false );
		jMenuFileWizard.setEnabled( false );
		jMenuFileUpdate.setEnabled( false );
		jMenuEditAdd.setEnabled( false );
		jMenuEditAddWebMgr.setEnabled( false );
		jMenuEditProperty.setEnabled( false );
		jMenuEditRemove.setEnabled( false );
		jMenuEditRename.setEnabled( false );
		jMenuHelpAbout.setEnabled( false );
	}

	//コマンドのエラーメッセージを取得する(出力が無い場合はperrorで取得)
	private String getErrorMessage( int errno, ArrayList stderr )
	{
		// Prefers the collected output: non-blank lines are joined with newlines, blank ones
		// skipped and kept lines left untrimmed. With no output it runs perror with the code and
		// uses the first line. It falls back to "Error code: N" if perror fails or prints nothing.
		if ( stderr != null && stderr.size() > 0 )
		{
			String ret = "";
			int j = 0;
			for ( int i = 0; i < stderr.size(); i++ )
			{
				String strTmp = stderr.get( i ).toString().trim();
				if ( strTmp != null && strTmp.length() != 0 )
				{
					if ( j != 0 )
					{
						ret += "\n";
					}
					ret += stderr.get( i ).toString();
					j++;
				}
			}
			return ret;
		}

		String msg = "Error code: " + errno;
		Process sys = null;
		try
		{
			sys = Runtime.getRuntime().exec( "perror " + errno );
			CalnotiaProcess.clearStream( sys.getErrorStream() );
			ArrayList errA = CalnotiaProcess.getStream( sys.getInputStream() );
			sys.waitFor();
			if ( errA.size() > 0 )
			{
				msg = errA.get( 0 ).toString();
			}
			errA.clear();
		}
		catch ( IOException ie )
		{
		}
		catch ( InterruptedException ie )
		{
			sys.destroy();
		}
		return msg;
	}

	/**
	 * Product ID 0 removes trekking/productid from the configuration; any other value is stored as
	 * decimal text.
	 */
	private void setConfigOemProductId()
	{
		String pathOemProductId = "trekking/productid";
		int productId = clpHead.getOemProductId();
		if ( productId == 0 )
		{
			clpHead.getCfgCluster().removeProperty( pathOemProductId );
			return;
		}
		clpHead.getCfgCluster().setProperty( pathOemProductId, String.valueOf( productId ) );
	}

	//ファイルオープン後、保存時のバージョンに応じて設定を変換する
	private void setConfigAfterOpen()
	{
		// Conversions run in a fixed order keyed on the saved inner version. Linux servers with no
		// recorded version get the earliest conversions, then the later XML conversion; Windows
		// servers whose version starts with 33010 get disk NP info. Every configuration without a
		// matching newer version gets the monitor, mdc and startup-server conversions. The netdev
		// cleanup and, for non-Windows servers, the userw rewrite run on every open.
		if ( clpHead.isLinuxServer() && isBefore1101Ver() )
		{
			clpHead.LOG( 4, "Convert to 1.1.0-1" );
			convertMdReceiveTimeout();
			deleteMuseMdFsckParameter();
			TabClusMailReport.convert1101( clpHead );
			CalnotiaConvertXml.convertL1101( clpHead );
		}
		if ( clpHead.isLinuxServer() && isBefore3001Ver() )
		{
			clpHead.LOG( 4, "Convert to 3.0.0-1" );
			CalnotiaConvertXml.convertL3001( clpHead );
			// After the conversion the row selection of the monitors table is refreshed.
			clpHead.getWinTable().getWinTableMons().selectRow();
		}
		if ( clpHead.isWindowsServer() && is3301Ver() )
		{
			clpHead.LOG( 4, "Add diskNp <info> for the version of 3.3.0-1" );
			CalnotiaConvertXml.addDiskNPInfo( clpHead );
		}
		if ( isBefore3001Ver() )
		{
			convertMonitorRelationName();
			convertMdcWin();
			convertGrpServerList();
		}
		deleteMdcNetdev( "md" );
		deleteMdcNetdev( "hd" );
		if ( !clpHead.isWindowsServer() )
		{
			convertMonitorUserwName();
		}
	}

	private void convertMdcWin()
	{
		// Runs for Windows servers only; md and hd resources get the same conversion.
		if ( !clpHead.isWindowsServer() )
		{
			return;
		}
		clpHead.LOG( 4, "md convert check." );
		changeMdcToVer3( "md" );
		changeMdcToVer3( "hd" );
	}

	//サーバ毎のIP/デバイス設定を削除し、netdev設定を追加する
	private void changeMdcToVer3( String type )
	{
		// For each resource of the type, removes parameters/ip (md) or parameters/device (hd)
		// under every server. It then adds one netdev entry with id 0, priority 1, device 400 and
		// mdcname mdc1. Device 400 falls in the 400–499 range that setValueForReflection treats as
		// mdc.
		String pathIpMd = "parameters/ip";
		String pathIpHd = "parameters/device";
		String[] resNames = CalnotiaCfgClus.getResourceNamesByType( clpHead, type );
		if ( resNames != null && resNames.length != 0 )
		{
			clpHead.LOG( 4, "found:" + type + ".  convert." );
			for ( String resName : resNames )
			{
				CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), resName, type );
				ArrayList serverEnum = res.openEnum( "server" );
				for ( int i = 0; i < serverEnum.size(); i++ )
				{
					String svName = res.getEnumAttribute( serverEnum, i, "name" );
					String key = CalnotiaXML.makeAttribPath( "server", "name", svName );
					if ( type.equals( "md" ) )
					{
						String ipAddr = res.getProperty( key + "/" + pathIpMd );
						if ( ipAddr != null )
						{
							res.removeProperty( key + "/" + pathIpMd );
						}
					}
					else if ( type.equals( "hd" ) )
					{
						String ipAddr = res.getProperty( key + "/" + pathIpHd );
						if ( ipAddr != null )
						{
							res.removeProperty( key + "/" + pathIpHd );
						}
					}
					else
					{
						clpHead.LOG( 4, "Invalid parameter. MDC convert type:" + type );
					}
				}
				String pathNetDev = "parameters/netdev";
				res.setAttribute( pathNetDev, "id", Integer.toString( 0 ) );
				String attrPath = CalnotiaXML.makeAttribPath( pathNetDev, "id", Integer.toString( 0 ) ) + "/";
				res.setProperty( attrPath + "priority", Integer.toString( 1 ) );
				res.setProperty( attrPath + "device", Integer.toString( 400 ) );
				res.setProperty( attrPath + "mdcname", "mdc" + Integer.toString( 1 ) );
			}
			return;
		}
	}

	//サーバグループが設定されたグループの起動サーバを、サーバグループのサーバで置き換える
	private void convertGrpServerList()
	{
		// For each group with server group policy entries, the group's own server policy is
		// replaced by the servers of those server groups. Old entries are removed from the highest
		// index down, so lower indexes stay valid. New entries get order 0, 1, 2, in server group
		// order and then server order; for example, server groups A (s1, s2) and B (s3) give s1=0,
		// s2=1 and s3=2.
		CalnotiaCfgClus clusCfg = clpHead.getCfgCluster();
		ArrayList grpNames = clusCfg.openEnum( "group" );
		for ( int i = 0; i < grpNames.size(); i++ )
		{
			String grpName = clusCfg.getEnumAttribute( grpNames, i, "name" );
			CalnotiaCfgGrp grp = new CalnotiaCfgGrp( clusCfg, grpName );
			ArrayList grpSvgNames = grp.openEnum( "svgpolicy" );
			if ( grpSvgNames != null && grpSvgNames.size() != 0 )
			{
				ArrayList grpSvNames = grp.openEnum( "policy" );
				if ( grpSvNames != null && grpSvNames.size() != 0 )
				{
					for ( int k = grpSvNames.size() - 1; k >= 0; k-- )
					{
						grp.removeEnumElement( grpSvNames, k );
					}
					grp.closeEnum( grpSvNames );
				}
				int order = 0;
				for ( int j = 0; j < grpSvgNames.size(); j++ )
				{
					String svgName = grp.getEnumProperty( grpSvgNames, j, "svgname" );
					CalnotiaCfgSvg svg = new CalnotiaCfgSvg( clusCfg, svgName );
					ArrayList svgSvNames = svg.openEnum( "policy" );
					for ( int k = 0; k < svgSvNames.size(); k++ )
					{
						String name = svg.getEnumAttribute( svgSvNames, k, "name" );
						grp.setAttribute( "policy", "name", name );
						String key = CalnotiaXML.makeAttribPath( "policy", "name", name ) + "/";
						grp.setProperty( key + "order", Integer.toString( order ) );
						order++;
					}
				}
			}
		}
	}

	private void convertMonitorRelationName()
	{
		// Every monitor of every type whose relation/type is cls gets relation/name LocalServer.
		CalnotiaCfgClus clusCfg = clpHead.getCfgCluster();
		ArrayList monTypes = clusCfg.openEnum( "monitor/types" );
		for ( int i = 0; i < monTypes.size(); i++ )
		{
			String monType = clusCfg.getEnumAttribute( monTypes, i, "name" );
			ArrayList monNames = clusCfg.openEnum( "monitor/" + monType );
			for ( int j = 0; j < monNames.size(); j++ )
			{
				String monName = clusCfg.getEnumAttribute( monNames, j, "name" );
				CalnotiaCfgMonRes cfgRes = new CalnotiaCfgMonRes( clusCfg, monName, monType );
				String relT = cfgRes.getProperty( "relation/type" );
				if ( relT.equals( new String( "cls" ) ) )
				{
					cfgRes.setProperty( "relation/name", "LocalServer" );
				}
			}
		}
	}

	private void convertMonitorUserwName()
	{
		// The same rewrite, limited to userw monitors; it runs on every open for non-Windows
		// servers.
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		ArrayList userwList = cfgClus.openEnum( "monitor/userw" );
		if ( userwList != null && userwList.size() >= 1 )
		{
			for ( int i = 0; i < userwList.size(); i++ )
			{
				String strUserw = cfgClus.getEnumAttribute( userwList, i, "name" );
				CalnotiaCfgMonRes userwMon = new CalnotiaCfgMonRes( cfgClus, strUserw, "userw" );
				String relT = userwMon.getProperty( "relation/type" );
				if ( relT.equals( new String( "cls" ) ) )
				{
					userwMon.setProperty( "relation/name", "LocalServer" );
				}
			}
			cfgClus.closeEnum( userwList );
			return;
		}
	}

	//旧タイムアウト値を新しい各タイムアウト値へ移行する
	private void convertMdReceiveTimeout()
	{
		// An old mddriver/comtimeout value is copied to the three newer timeouts, then removed.
		// The restart level read before the edits is forced back afterwards, so it ends at the
		// value it had before this migration.
		String pathRecvTO = "mddriver/recvnormaltimeout";
		String pathAckTO = "mddriver/acktimeout";
		String pathBmpTO = "mddriver/bpchkinterval";
		String xmlPathRecvTOOld = "mddriver/comtimeout";
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		String recvTOOld = ctClus.getProperty( xmlPathRecvTOOld );
		if ( recvTOOld != null && recvTOOld.trim().length() != 0 )
		{
			int restart = ctClus.getTrekRestartLevel();
			ctClus.setProperty( pathRecvTO, recvTOOld );
			ctClus.setProperty( pathAckTO, recvTOOld );
			ctClus.setProperty( pathBmpTO, recvTOOld );
			ctClus.removeProperty( xmlPathRecvTOOld );
			ctClus.setTrekRestartLevelForce( restart );
		}
	}

	//deviceが設定されていないnetdevを削除する
	private void deleteMdcNetdev( String type )
	{
		String pathNetDev = "parameters/netdev";
		// Runs only when the saved inner version is exactly seven characters long. Then, for each
		// resource of the type, netdev entries without a device are removed.
		String savedVersion = clpHead.getCfgCluster().getProperty( "trekking/savedinnerversion" );
		clpHead.LOG( 4, "check inner version:" + savedVersion );
		if ( savedVersion != null && savedVersion.trim().length() > 0 && savedVersion.length() == 7 )
		{
			String[] resNames = CalnotiaCfgClus.getResourceNamesByType( clpHead, type );
			if ( resNames == null || resNames.length == 0 )
			{
				return;
			}
			clpHead.LOG( 4, "found:" + type + ".  convert." );
			for ( String resName : resNames )
			{
				CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), resName, type );
				ArrayList netdevEnum = res.openEnum( pathNetDev );
				for ( int i = 0; i < netdevEnum.size(); i++ )
				{
					String device = res.getEnumProperty( netdevEnum, i, "device" );
					if ( device == null )
					{
						res.removeEnumElement( netdevEnum, i );
					}
				}
			}
		}
	}

	private void deleteMuseMdFsckParameter()
	{
		// Runs only when no saved version is recorded. Then mount/action and the two fsck settings
		// are removed from every md resource, and the restart level is forced back to its earlier
		// value.
		String savedVersion = clpHead.getCfgCluster().getProperty( "trekking/savedversion" );
		if ( savedVersion != null && savedVersion.length() > 0 )
		{
			return;
		}
		String[] mdNames = CalnotiaCfgClus.getResourceNamesByType( clpHead, "md" );
		if ( mdNames != null && mdNames.length != 0 )
		{
			int restart = clpHead.getCfgCluster().getTrekRestartLevel();
			for ( int i = 0; i < mdNames.length; i++ )
			{
				CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), mdNames[i], "md" );
				res.removeProperty( "mount/action" );
				res.removeProperty( "fsck/interval" );
				res.removeProperty( "fsck/timing" );
			}
			clpHead.getCfgCluster().setTrekRestartLevelForce( restart );
			return;
		}
	}

	private boolean isBefore1101Ver()
	{
		// True when savedinnerversion is missing or blank; any recorded value counts as newer.
		String savedVersion = clpHead.getCfgCluster().getProperty( "trekking/savedinnerversion" );
		boolean ret = true;
		if ( savedVersion != null && savedVersion.trim().length() > 0 )
		{
			ret = false;
		}
		return ret;
	}

	private boolean isBefore3001Ver()
	{
		// False only for a six-character value that does not start with 1 or 2. The value
		// setBuilderInnerVersion writes, 335103, gives false, while a missing value or one
		// starting with 2 gives true.
		String savedVersion = clpHead.getCfgCluster().getProperty( "trekking/savedinnerversion" );
		boolean ret = true;
		clpHead.LOG( 4, "check inner version:" + savedVersion );
		if ( savedVersion != null && savedVersion.trim().length() > 0 && savedVersion.length() == 6
				&& !savedVersion.startsWith( "1" ) && !savedVersion.startsWith( "2" ) )
		{
			return false;
		}
		return ret;
	}

	private boolean is3301Ver()
	{
		// True only for six characters starting with 33010; 335103 does not match.
		String savedVersion = clpHead.getCfgCluster().getProperty( "trekking/savedinnerversion" );
		boolean ret = false;
		clpHead.LOG( 4, "Check whether the version is 3.3.0-1:" + savedVersion );
		if ( savedVersion != null && savedVersion.trim().length() > 0 && savedVersion.length() == 6
				&& savedVersion.startsWith( "33010" ) )
		{
			return true;
		}
		return ret;
	}

	/**
	オンラインで設定ファイルを開く時の動作を定義するメソッド
	@param e
	@param showError
	 */
	public void jMenuFileOnlineOpen_actionPerformed( ActionEvent e, boolean showError )
	{
		clpHead.LOG( 4, "ent : open from server. show error:" + showError );
		// Pending edits are settled before anything is downloaded, which is why the later open
		// skips its own prompt.
		if ( !saveEditingConfig() )
		{
			return;
		}

		WinWaitCursor winCur = new WinWaitCursor( clpHead.getTopFrame() );
		winCur.start();

		try
		{
			CalnotiaFile.getConfigFilesOnline( clpHead );
		}
		catch ( HttpException ex )
		{
			String[] msg = { Integer.toString( ex.getErrorID() ) };
			clpHead.LOG( 4, "CalnotiaFile.getConfigFilesOnline HttpException:" + ex );
			winCur.interrupt();
			try{ winCur.join(); } catch ( InterruptedException ie ){}
			winCur = null;
			if ( showError )
			{
				// Error 8010 has its own message, 8020, with three empty replacements; any other
				// error shows 8001 with the error number. With showError false, failures are only
				// logged.
				if ( ex.getErrorID() == 8010 )
				{
					WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), new String[]{ "", "", "" }, 8020 );
				}
				else
				{
					WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msg, 8001 );
				}
			}
			return;
		}
		catch ( JSException ex )
		{
			String[] msg = { Integer.toString( ex.getErrorID() ) };
			winCur.interrupt();
			try{ winCur.join(); } catch ( InterruptedException ie ){}
			winCur = null;
			clpHead.LOG( 4, "CalnotiaFile.getConfigFilesOnline JSException:" + ex );
			if ( showError )
			{
				WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msg, 8001 );
			}
			return;
		}

		String clpconf = clpHead.getClpSystem().getDirOnlineConfPath() + File.separator + "clp.conf";
		// A file that isDummyConfig accepts is not opened. The online directory is emptied and the
		// current configuration stays loaded.
		if ( CalnotiaFile.isDummyConfig( clpconf ) )
		{
			clpHead.LOG( 4, "It's dummy config." );
			File onlineWork = clpHead.getClpSystem().getDirOnlineConfFile();
			if ( onlineWork.exists() )
			{
				CalnotiaFile.rmDir( clpHead.getClpSystem().getDirOnlineConfPath() );
			}
			onlineWork.mkdirs();
			winCur.interrupt();
			try{ winCur.join(); } catch ( InterruptedException ie ){}
			winCur = null;
			return;
		}

		if ( clpHead.isLinuxOS() )
		{
			// On Linux the downloaded files are converted by clpconv --euc from a .tmp copy into a
			// fresh directory. If conversion fails, the unconverted files are put back and opened
			// as they are.
			String tmpDir = clpHead.getClpSystem().getDirOnlineConfPath() + ".tmp";
			CalnotiaFile.renameTo( clpHead.getClpSystem().getDirOnlineConfPath(), tmpDir );
			clpHead.getClpSystem().getDirOnlineConfFile().mkdir();
			boolean ret = execConvCommand( false, tmpDir, clpHead.getClpSystem().getDirOnlineConfPath() );
			if ( !ret )
			{
				clpHead.LOG( 1, "conv failed." );
				CalnotiaFile.rmDir( clpHead.getClpSystem().getDirOnlineConfPath() );
				CalnotiaFile.renameTo( tmpDir, clpHead.getClpSystem().getDirOnlineConfPath() );
			}
			CalnotiaFile.rmDir( tmpDir );
		}

		// Opened without a second save prompt. A failed open leaves an empty new configuration, as
		// jMenuFileNew_actionPerformed would, without asking again.
		if ( !jMenuFileOpen( clpconf, false ) )
		{
			clpHead.LOG( 2, "jMenuFileOpen failed. :" + clpconf );
			clpHead.renewDirCurr();
			clpHead.getCfgCluster().setCalnotiaCfgBase( null );
			clpHead.getCfgCluster().createFile();
			this.setExistCluster( false );
			this.setEditConfig( false );
		}

		// The online directory is emptied and recreated on every path past the download, so no
		// files remain for the next transfer.
		File onlineWork = clpHead.getClpSystem().getDirOnlineConfFile();
		if ( onlineWork.exists() )
		{
			CalnotiaFile.rmDir( clpHead.getClpSystem().getDirOnlineConfPath() );
		}
		onlineWork.mkdirs();

		// The loaded config ID becomes the reference for the conflict check in
		// jMenuFileOnlineSave_actionPerformed. The FIP/VIP connection data is then rebuilt for the
		// loaded file.
		editCfgFileID = clpHead.getCfgCluster().getProperty( "trekking/configid" );

		winCur.interrupt();
		try{ winCur.join(); } catch ( InterruptedException ie ){}
		winCur = null;

		setConnectFlag();
	}

	/**
	オンラインで設定ファイルを保存する時の動作を定義するメソッド
	@param e
	 */
	void jMenuFileOnlineSave_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );

		WinWaitCursor winCur = new WinWaitCursor( clpHead.getTopFrame() );
		winCur.start();

		//サーバ側の設定ファイルIDが開いた時と異なる場合は確認する
		try
		{
			// The server's current config ID is fetched first. A mismatch with editCfgFileID,
			// including null on just one side, asks with message 8025 and stops on any answer but
			// 0. Example: opened with ID A while the server now holds B, so the user is asked.
			CalnotiaFileHttp fileHttp = new CalnotiaFileHttp( clpHead );
			String svrFileId = fileHttp.httpGetCfgFileID();
			String[] msg = { svrFileId };
			if ( ( svrFileId != null || editCfgFileID != null )
				&& ( svrFileId == null && editCfgFileID != null
					|| svrFileId != null && editCfgFileID == null
					|| !svrFileId.equals( editCfgFileID ) ) )
			{
				int confirm = WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msg, 8025 );
				if ( confirm != 0 )
				{
					winCur.interrupt();
					try{ winCur.join(); } catch ( InterruptedException ie ){}
					return;
				}
			}
		}
		catch ( HttpException ex )
		{
			if ( ex.getErrorID() == 8010 )
			{
				WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), new String[]{ "", "", "" }, 8020 );
			}
			else
			{
				String[] msg = { Integer.toString( ex.getErrorID() ) };
				WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msg, 8001 );
			}
			winCur.interrupt();
			try{ winCur.join(); } catch ( InterruptedException ie ){}
			return;
		}

		String clpconf = clpHead.getClpSystem().getDirOnlineConfPath() + File.separator + "clp.conf";
		// Validation, stamping and writing go through the normal save with the online path. Any
		// nonzero result ends here, and nothing is uploaded.
		if ( jMenuFileSave_actionPerformed( clpconf ) != 0 )
		{
			winCur.interrupt();
			try{ winCur.join(); } catch ( InterruptedException ie ){}
			winCur = null;
			return;
		}

		if ( clpHead.isLinuxOS() )
		{
			String tmpDir = clpHead.getClpSystem().getDirOnlineConfPath() + ".tmp";
			CalnotiaFile.renameTo( clpHead.getClpSystem().getDirOnlineConfPath(), tmpDir );
			clpHead.getClpSystem().getDirOnlineConfFile().mkdir();
			// Before uploading, Linux converts with clpconv --sjis and keeps the unconverted files
			// if conversion fails.
			boolean cmdRet = execConvCommand( true, tmpDir, clpHead.getClpSystem().getDirOnlineConfPath() );
			if ( !cmdRet )
			{
				clpHead.LOG( 1, "conv failed." );
				CalnotiaFile.rmDir( clpHead.getClpSystem().getDirOnlineConfPath() );
				CalnotiaFile.renameTo( tmpDir, clpHead.getClpSystem().getDirOnlineConfPath() );
			}
			CalnotiaFile.rmDir( tmpDir );
		}

		int ret = -1;
		try
		{
			ret = CalnotiaFile.putConfigFilesOnline( clpHead );
			if ( ret == 0 )
			{
				// After a successful upload the new config ID becomes the reference, so the next
				// online save does not see its own upload as a conflict.
				editCfgFileID = clpHead.getCfgCluster().getProperty( "trekking/configid" );
			}
		}
		catch ( HttpException ex )
		{
			String[] msg = { Integer.toString( ex.getErrorID() ) };
			switch ( ex.getErrorID() )
			{
				case 8010:
					WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), new String[]{ "", "", "" }, 8020 );
					break;
				case 8200:
					// Error 8200 gets message 8011; 8010 and all other errors are handled as in
					// the download path.
					WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msg, 8011 );
					break;
				default:
					WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msg, 8001 );
					break;
			}
		}
		catch ( JSException ex )
		{
			String[] msg = { Integer.toString( ex.getErrorID() ) };
			WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msg, 8001 );
		}
		finally
		{
			// The finally block empties the online directory whether or not the upload succeeded.
			File onlineWork = clpHead.getClpSystem().getDirOnlineConfFile();
			if ( onlineWork.exists() )
			{
				CalnotiaFile.rmDir( clpHead.getClpSystem().getDirOnlineConfPath() );
			}
			onlineWork.mkdirs();
		}

		winCur.interrupt();
		try{ winCur.join(); } catch ( InterruptedException ie ){}
		winCur = null;
	}

	//clpconvで設定ファイルの文字コードを変換する
	private boolean execConvCommand( boolean bUpload, String dirIn, String dirOut )
	{
		// Runs clpconv from the installation directory and returns false on a nonzero exit or on
		// any start or wait error, each of which is only logged. The loop runs one step past the
		// array, so that last step logs the quoted command line built by the earlier steps.
		boolean ret = true;
		String[] cmdArray = makeConvCommandArray( bUpload, dirIn, dirOut );
		File cmdDir = null;
		cmdDir = clpHead.getClpSystem().getDirInstFile();

		StringBuffer cmd = null;
		for ( int i = 0; i <= cmdArray.length; i++ )
		{
			if ( i == 0 )
			{
				cmd = new StringBuffer( " \"" + cmdArray[i] + "\"" );
			}
			else if ( i == cmdArray.length )
			{
				clpHead.LOG( 4, "exec cmd: " + cmd.toString() );
			}
			else
			{
				cmd.append( " \"" + cmdArray[i] + "\"" );
			}
		}
		clpHead.LOG( 4, "exec dir: " + cmdDir.getPath() );

		Process sys = null;
		try
		{
			sys = Runtime.getRuntime().exec( cmdArray, null, cmdDir );
			// Standard output is discarded and standard error collected, so getErrorMessage can
			// report the converter's own error lines.
			CalnotiaProcess.clearStream( sys.getInputStream() );
			ArrayList prtA = CalnotiaProcess.getStream( sys.getErrorStream() );
			sys.waitFor();

			int exitVal = sys.exitValue();
			clpHead.LOG( 1, "conv exit sts: " + exitVal );
			if ( exitVal != 0 )
			{
				ret = false;
				String[] detail = { this.getErrorMessage( exitVal, prtA ) };
				clpHead.LOG( 4, "conv failed: " + detail[0] );
			}
			prtA.clear();
		}
		catch ( SecurityException se )
		{
			ret = false;
			String[] detail = { se.getLocalizedMessage() };
			clpHead.LOG( 1, "conv SecurityException: " + detail[0] );
		}
		catch ( IOException ie )
		{
			ret = false;
			String[] detail = { ie.getLocalizedMessage() };
			clpHead.LOG( 1, "conv IOException: " + detail[0] );
		}
		catch ( InterruptedException ie )
		{
			ret = false;
			clpHead.LOG( 1, "conv InterruptedException: " + ie.getLocalizedMessage() );
			sys.destroy();
		}
		return ret;
	}

	private String[] makeConvCommandArray( boolean bUpload, String dirIn, String dirOut )
	{
		// Builds <bin>/clpconv with --sjis for upload or --euc for download, followed by -i and
		// the input directory and -o and the output directory.
		Vector cmd = new Vector();
		cmd.add( clpHead.getClpSystem().getDirBinPath() + "/clpconv" );
		cmd.add( bUpload ? "--sjis" : "--euc" );
		cmd.add( "-i" );
		cmd.add( dirIn );
		cmd.add( "-o" );
		cmd.add( dirOut );

		String[] cmdArray = new String[ cmd.size() ];
		cmd.copyInto( cmdArray );
		cmd.clear();
		return cmdArray;
	}

	/**
	メニューのオプション選択時の動作を定義するメソッド
	@param e
	 */
	void jMenuFileOption_actionPerformed( ActionEvent e )
	{
		JDialog dlg = null;
		this.getSelectionName();
		// The options dialog opens with no object name, whatever is selected in the tree.
		dlg = new PropTrekConfig( clpHead.getTopFrame(), clpHead, null );
		showDialog( dlg );
		dlg = null;
	}

	/**
	メニューのログ収集選択時の動作を定義するメソッド
	@param e
	 */
	void jMenuFileLog_actionPerformed( ActionEvent e )
	{
		clpHead.LOG( 4, "ent" );

		WinWaitCursor winCur = new WinWaitCursor( clpHead.getTopFrame() );
		winCur.start();

		// Log collection runs between starting and stopping the wait cursor.
		CalnotiaLogCollect logCollect = new CalnotiaLogCollect( clpHead );
		logCollect.collectLogFiles();

		winCur.interrupt();
		try{ winCur.join(); } catch ( InterruptedException ie ){}
		winCur = null;
	}

	private int getIntFromStringDefault( String str, int defaultValue )
	{
		int ret = defaultValue;
		if ( str != null && str.length() != 0 )
		{
			try
			{
				ret = Integer.parseInt( str );
				return ret;
			}
			catch ( NumberFormatException e )
			{
				return defaultValue;
			}
		}
		return ret;
	}

	//指定種別のリソースが削除対象のVCOMを対象に指定している場合は削除不可とする
	private boolean deleteCheckForScriptParamVcom( String appliType, String grpName, String[] name )
	{
		// Returns false after showing message 1025, with the vcom name and the comma-joined
		// resource names, when any resource of appliType in the group has parameters/target equal
		// to that name. Returns true otherwise, including when the group has no such resources.
		String strType = appliType;
		String[] mdResList = CalnotiaCfgClus.getResNameFromResType( clpHead, grpName, strType );
		if ( mdResList != null && mdResList.length >= 1 )
		{
			String pathResource = "parameters/target";
			String pauseIp = ",";
			String ret = "";

			for ( int i = 0; i < mdResList.length; i++ )
			{
				CalnotiaCfgRes existRes = new CalnotiaCfgRes( clpHead.getCfgCluster(), mdResList[i], strType );
				String strExistRes = existRes.getProperty( pathResource );
				if ( strExistRes != null && strExistRes.length() > 0 && strExistRes.equals( name[0] ) )
				{
					if ( ret.trim().length() != 0 )
					{
						ret += pauseIp;
					}
					ret += mdResList[i];
				}
			}
			if ( ret.trim().length() != 0 )
			{
				String[] msgret = { name[0], ret };
				WinMsgBox.showDialog( clpHead, clpHead.getClpApplet().getContentPane(), msgret, 1025 );
				return false;
			}
		}
		return true;
	}

	//保存前に設定値を反映する
	private void setConfigBeforeSave()
	{
		// Stamps derived values in order: object count, edition move and device copies. Then come
		// group IDs on Linux servers, or disk info when online on other servers, and finally the
		// server OS and the two saved versions.
		setObjectNumForWebmc();
		removeEditionPath();
		setValueForReflection();
		if ( clpHead.isLinuxServer() )
		{
			CalnotiaCfgGrp.setGroupIdAllGroup( clpHead );
		}
		else if ( clpHead.isOnline() )
		{
			CalnotiaDataDisk.setDiskInfoBeforeSave( clpHead );
		}
		setServerOs();
		setBuilderVersion();
		setBuilderInnerVersion();
	}

	//WebMgr用にオブジェクト数を算出して設定する
	private void setObjectNumForWebmc()
	{
		// Counts 2 fixed objects, plus servers, plus servers times heartbeats, plus servers times
		// network partitions, plus 1, plus groups, plus resources, plus 1, plus monitors. Example:
		// 2 servers, 2 heartbeats, 1 NP, 3 groups, 5 resources and 4 monitors give
		// 2+2+4+2+1+3+5+1+4 = 24, which is stored in webmgr/client/objectnumber.
		int total = 0;
		int serverNum = 0;
		int hbNum = 0;
		int npNum = 0;
		int groupNum = 0;
		int resourceNum = 0;
		int monitorNum = 0;

		total++;
		total++;

		CalnotiaCfgClus clus = clpHead.getCfgCluster();
		ArrayList enumSvr = clus.openEnum( "server" );
		serverNum = enumSvr.size();
		clus.closeEnum( enumSvr );
		total += serverNum;

		String pathHbTypes = "heartbeat/types";
		ArrayList enumHBTypes = clus.openEnum( pathHbTypes );
		for ( int i = 0; i < enumHBTypes.size(); i++ )
		{
			String type = clus.getEnumAttribute( enumHBTypes, i, "name" );
			ArrayList enumTypes = clus.openEnum( "heartbeat/" + type );
			hbNum += enumTypes.size();
			clus.closeEnum( enumTypes );
		}
		clus.closeEnum( enumHBTypes );
		total += serverNum * hbNum;

		String pathNpTypes = "networkpartition/types";
		ArrayList enumNpTypes = clus.openEnum( pathNpTypes );
		for ( int i = 0; i < enumNpTypes.size(); i++ )
		{
			String type = clus.getEnumAttribute( enumNpTypes, i, "name" );
			ArrayList enumTypes = clus.openEnum( "networkpartition/" + type );
			npNum += enumTypes.size();
			clus.closeEnum( enumTypes );
		}
		clus.closeEnum( enumNpTypes );
		total += serverNum * npNum;

		total++;

		ArrayList enumGrp = clus.openEnum( "group" );
		groupNum = enumGrp.size();
		clus.closeEnum( enumGrp );
		total += groupNum;

		String pathResTypes = "resource/types";
		ArrayList enumResTypes = clus.openEnum( pathResTypes );
		for ( int i = 0; i < enumResTypes.size(); i++ )
		{
			String type = clus.getEnumAttribute( enumResTypes, i, "name" );
			ArrayList enumTypes = clus.openEnum( "resource/" + type );
			resourceNum += enumTypes.size();
			clus.closeEnum( enumTypes );
		}
		clus.closeEnum( enumResTypes );
		total += resourceNum;

		total++;

		String pathMonTypes = "monitor/types";
		ArrayList enumMonTypes = clus.openEnum( pathMonTypes );
		for ( int i = 0; i < enumMonTypes.size(); i++ )
		{
			String type = clus.getEnumAttribute( enumMonTypes, i, "name" );
			ArrayList enumTypes = clus.openEnum( "monitor/" + type );
			monitorNum += enumTypes.size();
			clus.closeEnum( enumTypes );
		}
		clus.closeEnum( enumMonTypes );
		total += monitorNum;

		String pathObjectNum = "webmgr/client/objectnumber";
		clus.setProperty( pathObjectNum, Integer.toString( total ) );
		clpHead.LOG( 8, "set the number of object(for WebMgr) :" + total );
	}

	//エディション情報を保存用の項目へ移し、元の項目を削除する
	private void removeEditionPath()
	{
		// The edition is copied from policy into trekking/savededition when present, and
		// all/edition is removed from the configuration in every case.
		String pathEdition = "all/edition";
		String pathSavedEdition = "trekking/savededition";
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		String ed = ctClus.getPolicyProperty( pathEdition );
		if ( ed != null && ed.trim().length() != 0 )
		{
			clpHead.LOG( 32, "edition found:" + ed );
			ctClus.setProperty( pathSavedEdition, ed );
		}
		else
		{
			clpHead.LOG( 1, "edition does not exist." );
		}
		ctClus.removeProperty( pathEdition );
	}

	//サーバのデバイス情報を、デバイスIDの範囲に応じた種別の下へ複製する
	private void setValueForReflection()
	{
		// For each server device, the id picks a share type: 300–399 disk, 400–499 mdc,
		// 21000–21999 lockout, otherwise none. The old subtree under that type is removed and the
		// device's info copied to <type>/info; disk devices outside Solaris also get extend
		// copied. Example: id 405 gets mdc/info.
		CalnotiaCfgClus ctClus = clpHead.getCfgCluster();
		ArrayList enumSv = ctClus.openEnum( "server" );
		for ( int j = 0; j < enumSv.size(); j++ )
		{
			String cfgSvName = ctClus.getEnumAttribute( enumSv, j, "name" );
			CalnotiaCfgSvr cfgSvr = new CalnotiaCfgSvr( ctClus, cfgSvName );
			ArrayList enumSvDev = cfgSvr.openEnum( "device" );
			for ( int i = 0; i < enumSvDev.size(); i++ )
			{
				String devID = cfgSvr.getEnumAttribute( enumSvDev, i, "id" );
				int devIDint = Integer.parseInt( devID );
				String shareType = "";
				if ( devIDint >= 300 && devIDint <= 399 )
				{
					shareType = "disk";
				}
				else if ( devIDint >= 400 && devIDint <= 499 )
				{
					shareType = "mdc";
				}
				else if ( devIDint >= 21000 && devIDint <= 21999 )
				{
					shareType = "lockout";
				}
				if ( shareType.trim().length() != 0 )
				{
					String key = CalnotiaXML.makeAttribPath( "device", "id", devID ) + "/";
					cfgSvr.removeProperty( key + shareType );
					String stInfo = cfgSvr.getEnumProperty( enumSvDev, i, "info" );
					String shareTypeS = shareType + "/";
					cfgSvr.setEnumProperty( enumSvDev, i, shareTypeS + "info", stInfo );
					if ( !clpHead.isSolaris() && shareType.equals( "disk" ) )
					{
						String stExtend = cfgSvr.getEnumProperty( enumSvDev, i, "extend" );
						cfgSvr.setEnumProperty( enumSvDev, i, shareTypeS + "extend", stExtend );
					}
				}
			}
			cfgSvr.closeEnum( enumSvDev );
		}
		ctClus.closeEnum( enumSv );
	}

	private void setServerOs()
	{
		// Any server OS other than Linux is recorded as windows.
		String pathServerOs = "all/serveros";
		String strOs;
		if ( clpHead.isLinuxServer() )
		{
			strOs = "linux";
		}
		else
		{
			strOs = "windows";
		}
		clpHead.getCfgCluster().setProperty( pathServerOs, strOs );
	}

	private void setBuilderVersion()
	{
		String pathTrekking = "trekking/";
		// Copies the policy's trekking/version into savedversion, which deleteMuseMdFsckParameter
		// tests on the next open.
		String strVersion = clpHead.getCfgCluster().getPolicyProperty( pathTrekking + "version" );
		clpHead.getCfgCluster().setProperty( pathTrekking + "savedversion", strVersion );
	}

	private void setBuilderInnerVersion()
	{
		String pathTrekking = "trekking/";
		// The fixed inner version written here is what isBefore3001Ver, is3301Ver and
		// deleteMdcNetdev test after the next open.
		clpHead.getCfgCluster().setProperty( pathTrekking + "savedinnerversion", "335103" );
	}

	/**
	起動サーバ未指定でmdリソースを持つグループが存在し、サーバが複数ある場合はfalseを返すメソッド
	@return boolean
	 */
	public boolean checkMdGroups()
	{
		// Returns false as soon as a group holding md resources has no startup servers (a count of
		// 0 or less) while the cluster has more than one server. Returns true otherwise, including
		// when there are no groups.
		String[] groupNames = CalnotiaCfgClus.getGroupNames( clpHead );
		if ( groupNames != null && groupNames.length != 0 )
		{
			for ( int i = 0; i < groupNames.length; i++ )
			{
				String[] mdNames = CalnotiaCfgClus.getResNameFromResType( clpHead, groupNames[i], "md" );
				if ( mdNames != null && mdNames.length != 0 )
				{
					CalnotiaCfgGrp grp = new CalnotiaCfgGrp( clpHead.getCfgCluster(), groupNames[i] );
					int svNum = grp.getStartupServerNum();
					if ( svNum <= 0 )
					{
						svNum = CalnotiaCfgSvr.getServerNum( clpHead );
						if ( svNum > 1 )
						{
							return false;
						}
					}
				}
			}
			return true;
		}
		return true;
	}

	//接続先がFIP/VIPかどうかを判定し、FIP/VIPのアドレス一覧を収集する
	private void setConnectFlag()
	{
		// Resets connectFlag, resolves the connected host, then resolves parameters/ip of every
		// fip resource and then every vip resource. A match with the host sets connectFlag, and
		// each address that resolves is appended to ipList. If the host cannot be resolved,
		// inetHost stays null, so nothing matches, but the list is still built.
		int i = 0;
		connectFlag = false;
		String path = null;
		String tmpip = null;
		CalnotiaCfgRes cfgRes = null;
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		String host = clpHead.connectedIp;
		InetAddress inetTmp = null;
		InetAddress inetHost = null;
		try
		{
			inetHost = InetAddress.getByName( host );
		}
		catch ( UnknownHostException e )
		{
			clpHead.LOG( 4, "InetAddress.getByName HttpException:" + e );
		}

		String[] resName = CalnotiaCfgClus.getResourceNamesByType( clpHead, "fip" );
		if ( resName != null )
		{
			for ( i = 0; i < resName.length; i++ )
			{
				boolean addFlag = true;
				cfgRes = new CalnotiaCfgRes( cfgClus, resName[i], "fip" );
				path = "parameters/ip";
				tmpip = cfgRes.getProperty( path );
				try
				{
					inetTmp = InetAddress.getByName( tmpip );
				}
				catch ( UnknownHostException e )
				{
					clpHead.LOG( 4, "InetAddress.getByName HttpException:" + e );
					addFlag = false;
				}
				if ( inetHost != null && inetHost.equals( inetTmp ) )
				{
					connectFlag = true;
				}
				if ( addFlag )
				{
					ipList.add( inetTmp );
				}
			}
		}

		resName = CalnotiaCfgClus.getResourceNamesByType( clpHead, "vip" );
		if ( resName != null )
		{
			for ( i = 0; i < resName.length; i++ )
			{
				boolean addFlag = true;
				cfgRes = new CalnotiaCfgRes( cfgClus, resName[i], "vip" );
				path = "parameters/ip";
				tmpip = cfgRes.getProperty( path );
				try
				{
					inetTmp = InetAddress.getByName( tmpip );
				}
				catch ( UnknownHostException e )
				{
					clpHead.LOG( 4, "InetAddress.getByName HttpException:" + e );
					addFlag = false;
				}
				if ( inetHost != null && inetHost.equals( inetTmp ) )
				{
					connectFlag = true;
				}
				if ( addFlag )
				{
					ipList.add( inetTmp );
				}
			}
		}
	}

	/**
	 * Returns the field itself, so callers see later additions made by setConnectFlag.
	 */
	public List<InetAddress> getFipAndVip()
	{
		return ipList;
	}

	public boolean getConnectFlag()
	{
		return connectFlag;
	}

	/**
	 * Appends the item at the end of the Edit menu, after the entries built in jbInit.
	 */
	public void addEditMenu( JMenuItem item )
	{
		jMenuEdit.add( item );
	}
}
