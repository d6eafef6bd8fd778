/*
 * Shows three rows, each a label and a button, that open detail dialogs for the process, system
 * and disk settings of a monitor resource. In wizard mode each dialog is created on its first
 * click and kept, so its edits survive reopening, and applyCB saves every dialog that has been
 * opened and reports isOK. In properties mode each click builds a new dialog and applyCB saves
 * nothing from this panel. Input checks always pass, so the wizard's apply button is enabled on
 * open.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/** ＲＡＷ・スペシャルモニタ用パラメータコンポーネントのクラスです.
 */
public class TabMonResParamsraw extends JPanel implements CalnotiaPlugIF {

	private boolean			wizard	= true;
	private CalnotiaHead		clpHead	= null;
	private String			resName	= null;	// Wizard:mon/monitor[i]/@name
											// Pref:モニタリソース名
	private String			resType	= null;	// Wizard:mon/monitor[i]/@type
											// Pref:モニタリソース Type
	private JButton			applyBtn	= null;

	private Component		parent;



	private static final int CLP_TARGETNUM_MAX	= 1;


	/**
	 * Passed to each detail dialog to select which group of settings it edits.
	 */
	public static final String	CLP_TYPE_SRAW_PROC	= "process";
	public static final String	CLP_TYPE_SRAW_SYSTEM	= "system";
	public static final String	CLP_TYPE_SRAW_DISK	= "disk";

	/* parameters */
	private String pathParametersS			= "parameters/";

	private String pathTargetNum			= pathParametersS + "targetnum";
	/**
	 * Property key parameters/target, read by getTarget.
	 */
	private String pathTarget				= pathParametersS + "target";


	/**
	 * Null until the matching button is first clicked; applyCB skips any that stay null.
	 */
	private PropMonResParamDetectSraw dlgProcess		= null;
	private PropMonResParamDetectSraw dlgSystem			= null;
	private PropMonResParamDetectSraw dlgDisk			= null;


	//レイアウト
	private GridLayout	gridLayout = null;
	private BorderLayout	borderLayout = new BorderLayout();
	private BorderLayout	borderLayoutProcess = new BorderLayout();
	private BorderLayout	borderLayoutSystem = new BorderLayout();
	private BorderLayout	borderLayoutDisk = new BorderLayout();
	/**
	 * Three rows and one column: one row per settings button.
	 */
	private static final int COUNT_ROW = 3;
	private static final int COUNT_COL = 1;

	private JPanel			jPanelMain = new JPanel();
	private JPanel jPanelProcess = new JPanel();
	private JPanel jPanelSystem = new JPanel();
	private JPanel jPanelDisk = new JPanel();
	private JLabel jLabelProcess = new JLabel();
	private JLabel jLabelSystem = new JLabel();
	private JLabel jLabelDisk = new JLabel();
	private JLabel jLabelExplanationProcess = new JLabel();
	private JButton jButtonProcess = new JButton();
	private JButton jButtonSystem = new JButton();
	private JButton jButtonDisk = new JButton();




	/**
	 * Builds the layout; wiz selects wizard behaviour for the button handlers and applyCB.
	 */
	public TabMonResParamsraw( boolean wiz )
	{
		wizard = wiz;

		try			{ jbInit(); }
		catch(Exception e)	{ e.printStackTrace(); }
	}


	//To use Plug-in
	public TabMonResParamsraw(	CalnotiaHead head,
								String name, String type )
	{
        // Stores only the head and resource identity, without running jbInit; getTarget needs no
        // more than these three fields.
        super();
		clpHead	= head;
		resName	= name;
		resType	= type;
	}

	//グラフィック初期化
	private void jbInit()
		throws Exception
	{
		// The same empty border is used for the panel itself and for each row.
		Border border	= BorderFactory.createEmptyBorder(5, 10, 5, 10);
		this.setBorder(border);

		this.setLayout( borderLayout );

		// Main
		gridLayout = new GridLayout(COUNT_ROW,COUNT_COL);
		jPanelMain.setLayout( gridLayout );



		// Process
		Dimension prefSize = new Dimension( 150, 15 );

		// Placeholder text; init replaces label and button texts from the resource bundle.
		jLabelProcess.setText("Process Setting(S)");
		jLabelProcess.setPreferredSize(new Dimension(400, 15));

		jLabelProcess.setLabelFor(		jButtonProcess	);
		// A null preferred size makes Swing compute the button's size from its text and icon
		// again.
		jButtonProcess.setPreferredSize( null  );

		jPanelProcess.setBorder(border);
		jPanelProcess.setLayout(borderLayoutProcess);
		jPanelProcess.add(jLabelProcess, BorderLayout.WEST );
		jPanelProcess.add(jButtonProcess, BorderLayout.EAST );

		jButtonProcess.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonProcess_actionPerformed(e);
            }
        });


		// System
		jLabelSystem.setText("System Setting(E)");
		jLabelSystem.setPreferredSize(new Dimension(400, 15));

		jLabelSystem.setLabelFor( jButtonSystem );
		jButtonSystem.setPreferredSize( null );

		jPanelSystem.setBorder(border);
		jPanelSystem.setLayout(borderLayoutSystem);
		jPanelSystem.add(jLabelSystem, BorderLayout.WEST);
		jPanelSystem.add(jButtonSystem, BorderLayout.EAST);
		jButtonSystem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonSystem_actionPerformed(e);
            }
        });


		// Disk
		jLabelDisk.setText("Disk Setting(G)");
		jLabelDisk.setPreferredSize(new Dimension(400, 15));

		jLabelDisk.setLabelFor( jButtonDisk );
		jButtonDisk.setPreferredSize( null );

		jPanelDisk.setBorder(border);
		jPanelDisk.setLayout(borderLayoutDisk);
		jPanelDisk.add(jLabelDisk, BorderLayout.WEST);
		jPanelDisk.add(jButtonDisk, BorderLayout.EAST);
		jButtonDisk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonDisk_actionPerformed(e);
            }
        });



		// Final
		this.add(jPanelMain, BorderLayout.NORTH);
		jPanelMain.add(jPanelProcess, null);
		jPanelMain.add(jPanelSystem, null);
		jPanelMain.add(jPanelDisk, null);
	}


	//--------------------------------------------------------------------
	//CalnotiaPlugIF の実装部.............................................
	//--------------------------------------------------------------------


	private void init()
	{
		// Sets text for all three buttons and the four labels from the head's bundle, keyed by
		// class name and component name.
		ResourceBundle	rb = clpHead.getI18N();

		CalnotiaI18N.setBundle( jButtonProcess , rb, this.getClass().toString(), "jButtonProcess" );
		CalnotiaI18N.setBundle( jButtonSystem , rb, this.getClass().toString(), "jButtonSystem" );
		CalnotiaI18N.setBundle( jButtonDisk , rb, this.getClass().toString(), "jButtonDisk" );

		CalnotiaI18N.setBundle( jLabelProcess , rb, this.getClass().toString(), "jLabelProcess" );
		CalnotiaI18N.setBundle( jLabelSystem , rb, this.getClass().toString(), "jLabelSystem" );
		CalnotiaI18N.setBundle( jLabelDisk , rb, this.getClass().toString(), "jLabelDisk" );
		CalnotiaI18N.setBundle( jLabelExplanationProcess , rb, this.getClass().toString(), "jLabelExplanationProcess" );

		if ( wizard )
		{
			parent = (Component)this;
		}
		else
		{
			parent = clpHead.getOwnerDialog( this );
		}
	}

	/**本プラグインが開始された時にＰＬ．の責任で呼び出されます.
	 * パブリックメソッド
	 */
	public void openCB(	JButton btn,
						CalnotiaHead head,
						String name, String type,
						String serverName )
	{
		// Name, type and head are refreshed on every call; applyBtn is stored and init run only on
		// the first call, while applyBtn is still null.
		resName  = name;
		resType	 = type;
		clpHead  = head;

		if ( applyBtn == null )
		{
			applyBtn = btn;
			init();
		}

		if ( wizard == true )
		{
			// 検査前に applyBtn を操作(enable)にしておく必要あり
			applyBtn.setEnabled( checkInputData() );
		}
	}//End openCB


	/**本プラグインが終了するとき実行する処理をＰＬに報告します.
	 * パブリックメソッド
	 */
	public boolean applyBeforeCB()
	{
		// Mirrors checkInputData, so this currently always allows apply.
		if ( checkInputData() == false)
		{
			return false;
		}

		return true;
	}//End applyBeforeCB


	/**OKボタンが押されたとき実行する処理をＰＬ．に報告します.
	 * パブリックメソッド
	 */
	public void applyCB()
	{
		// Each dialog is saved under the current resName and resType only if it was opened and its
		// isOK reports true.
		if ( wizard == true )	// Wizard時
		{
			if ( dlgProcess != null && dlgProcess.isOK() )
			{
				dlgProcess.saveData( resName, resType );
			}
			if ( dlgSystem != null && dlgSystem.isOK() )
			{
				dlgSystem.saveData( resName, resType );
			}
			if ( dlgDisk != null && dlgDisk.isOK() )
			{
				dlgDisk.saveData( resName, resType );
			}
		}
	}//End applyCB


	/**ウィザードが終了するときに報告します.
	 * @return	ウィンドウを閉じるか否かを返します
	 * パブリックメソッド
	 */
	public boolean closeCB()
	{
		return true;
	}//End closeCB


	/**ターゲットを取得します.
	 * パブリックメソッド
	 */
	public String[] getTarget()
	{
		// Returns a one-element array holding the stored target property, or null if none is set.
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
													clpHead.getCfgCluster(),
													resName, resType	);
		String target = cfgMon.getProperty( pathTarget );
		if ( target == null )
		{
			return null;
		}

		String ret[] = { null };
		ret[0] = target;

		return ret;
	}//End getTarget

	/** Processボタンアクションイベント
	 */
	public void jButtonProcess_actionPerformed(ActionEvent e)
	{
		// Wizard mode reuses the first dialog built, keeping its edits until applyCB; properties
		// mode builds a fresh one on each click. The dialog is then sized 800x540 and shown, owned
		// by this panel's owner dialog.
		if ( wizard == true )
		{
			if ( dlgProcess == null )
			{
				dlgProcess = new PropMonResParamDetectSraw( clpHead.getOwnerDialog(this), clpHead, resName, resType, CLP_TYPE_SRAW_PROC, wizard );
			}
		}
		else
		{
			dlgProcess = new PropMonResParamDetectSraw( clpHead.getOwnerDialog(this), clpHead, resName, resType, CLP_TYPE_SRAW_PROC, wizard );
		}

		dlgProcess.setPreferredSize( new Dimension(800,540) );
		clpHead.showDialog( clpHead.getOwnerDialog(this), dlgProcess );
	}

	/** Systemボタンアクションイベント
	 */
	public void jButtonSystem_actionPerformed(ActionEvent e)
	{
		// Same reuse rule as the process button; the system dialog is sized 660x560.
		if ( wizard == true )
		{
			if ( dlgSystem == null )
			{
				dlgSystem = new PropMonResParamDetectSraw( clpHead.getOwnerDialog(this), clpHead, resName, resType, CLP_TYPE_SRAW_SYSTEM, wizard );
			}
		}
		else
		{
			dlgSystem = new PropMonResParamDetectSraw( clpHead.getOwnerDialog(this), clpHead, resName, resType, CLP_TYPE_SRAW_SYSTEM, wizard );
		}

		dlgSystem.setPreferredSize( new Dimension(660,560) );
		clpHead.showDialog( clpHead.getOwnerDialog(this), dlgSystem );
	}

	/** Diskボタンアクションイベント
	 */
	public void jButtonDisk_actionPerformed(ActionEvent e)
	{
		// Same reuse rule as the process button; the disk dialog is sized 750x380.
		if ( wizard == true )
		{
			if ( dlgDisk == null )
			{
				dlgDisk = new PropMonResParamDetectSraw( clpHead.getOwnerDialog(this), clpHead, resName, resType, CLP_TYPE_SRAW_DISK, wizard );
			}
		}
		else
		{
			dlgDisk = new PropMonResParamDetectSraw( clpHead.getOwnerDialog(this), clpHead, resName, resType, CLP_TYPE_SRAW_DISK, wizard );
		}

		dlgDisk.setPreferredSize( new Dimension(750,380) );
		clpHead.showDialog( clpHead.getOwnerDialog(this), dlgDisk );
	}

	//入力チェック
	private boolean checkInputData()
	{
		// There are no fields on this panel to check, so the result is always true.
		return true;
	}

}
