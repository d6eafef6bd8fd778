/*
 * Shows a panel that collects a floating IP address and, on Windows servers, a virtual computer
 * name, then turns each non-empty value into a resource in the given group plus a monitor for it.
 * The host calls openCB, then applyBeforeCB to check capacity and input, then applyCB to commit.
 * applyCB first deletes whatever the previous applyCB created, tracked through the stored resource
 * and monitor names, so applying again replaces the earlier objects instead of adding more.
 * lastFipVcomCount keeps the previous count, so capacity checks only ask for the increase.
 */
package ixtatec;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaFile;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import fenrilor.FormAttachment;
import fenrilor.FormData;
import fenrilor.FormLayout;

import dalberen.TabMonResParamWinfipw;
import dalberen.TabMonResParamWinvcomw;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * ネットワーク設定画面<br>
 */
public class TabWizDefResNetworkSimple extends JPanel implements CalnotiaPlugIF
{
	/** シリアルバージョンUID<br>						*/
	private static final long serialVersionUID = -7689488351651433124L;

	/**
	 * CalnotiaHeadクラスのオブジェクト<br>
	 */
	private final CalnotiaHead clpHead;

	/**
	 * Both label and field pairs are always constructed, but jbInit places the virtual computer
	 * pair on the panel only when the server is Windows.
	 */
	private final JLabel floatIPLabel = new JLabel();
	private final JTextField floatIPField = new JTextField();
	private final JLabel virtualComputerLabel = new JLabel();
	private final JTextField virtualComputerField = new JTextField();
	
	/** 浮動IP 設定情報を示すキー								*/
	private final String pathIp = "parameters/ip";
	
	/** 仮想コンピュータ名 設定情報を示すキー					*/
	private final String pathVcomName = "parameters/vcomname";
	/** 浮動IP リソース設定情報を示すキー						*/
	private final String pathFIPResource = "parameters/target";
	
	/**
	 * Replaced by the button that openCB receives, so the constructor's button is only used until
	 * the first open.
	 */
	private JButton nextBtn = null;
	
    /** 親のCompornentオブジェクト								*/
    private Component parentComp;
    
    /**
     * Passed to getTabTitle to pick the title of every message dialog; nothing here changes it.
     */
    private boolean wizard = true;
    
    /**
     * Names generated by the last applyCB; an empty string tells removeResource and removeMonitor
     * that there is nothing of that kind to delete.
     */
    private String fipName = "";
    private String vcomName = "";
    private String fipMonitor = "";
    private String vcomMonitor = "";
    private String groupName = "";
    
    /**
	 * CalnotiaCfgClusクラスのオブジェクト<br>
	 */
    private CalnotiaCfgClus cfgClus = null;
    
    /**
     * Number of non-empty values (0 to 2) committed by the last applyCB, and the number counted by
     * the current applyBeforeCB.
     */
    private int lastFipVcomCount = 0;
    private int thisFipVcomCount = 0;
    
    /**
     * コンストラクタ
     * @param clpHead ヘッドオブジェクト		
     * @param groupName グループ名
     * @param nextBtn 次へボタン
     */
    public TabWizDefResNetworkSimple(CalnotiaHead clpHead, String groupName, JButton nextBtn)
    {
    	this.groupName = groupName;
		// clpHead must be set before jbInit, which asks it whether the server is Windows.
		this.clpHead = clpHead;
		this.nextBtn = nextBtn;
		cfgClus = clpHead.getCfgCluster();
		jbInit();
		init();
    }

	/**
	 *	ネットワーク設定画面の生成
	 *
	 */
	private void jbInit()
	{
		this.setLayout(new FormLayout());
		
		//*********************
		// 浮動IP ラベル生成
		this.floatIPLabel.setText("Float IP Address");
		// A preferred width of 0 leaves the width to the left and right attachments set below.
		this.floatIPLabel.setPreferredSize(new Dimension(0, 30));
		this.floatIPLabel.setLabelFor(floatIPField);
		// 浮動IP フィールド生成
		this.floatIPField.setPreferredSize(new Dimension(0, 27));
		//*********************

		//*********************
		// 仮想コンピュータ名 ラベル生成
		this.virtualComputerLabel.setText("Virtual Computer Name");
		this.virtualComputerLabel.setPreferredSize(new Dimension(0, 30));
		this.virtualComputerLabel.setLabelFor(virtualComputerField);
		// 仮想コンピュータ名 フィールド生成
		this.virtualComputerField.setPreferredSize(new Dimension(0, 27));
		//*********************

		//*********************
		// 浮動IP ラベル 設定

		FormData floatIPLabelFormData = new FormData();
		
		// Label sits 30 px below the panel top, with its left and right edges at 15 px and 180 px
		// from the panel's left edge.
		floatIPLabelFormData.top = new FormAttachment(0, 30);
		floatIPLabelFormData.left = new FormAttachment(0, 15);
		floatIPLabelFormData.right = new FormAttachment(0, 180);
		
		this.add(floatIPLabel, floatIPLabelFormData);
		//*********************

		//*********************
		// 浮動IP フィールド 設定

		FormData floatIPFieldFormData = new FormData();
		
		floatIPFieldFormData.top = new FormAttachment(floatIPLabel, 0, 128);
		// Field stretches to 10 px short of the panel's right edge, so it widens with the panel.
		floatIPFieldFormData.right = new FormAttachment(100, -10);
		floatIPFieldFormData.left = new FormAttachment(floatIPLabel, 0, 131072);
		
		this.add(floatIPField, floatIPFieldFormData);
		// イベントリスナの登録
		floatIPField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				floatIPField_focusLost(e);
			}
		});
		// Typing into the field can re-enable the Next button; see floatIPField_caretUpdate.
		floatIPField.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				floatIPField_caretUpdate(e);
			}
		});
		//*********************

		if (clpHead.isWindowsServer())
		{
			//*********************
			// 仮想コンピュータ名 ラベル 設定
			FormData virtualComputerLabelFormData = new FormData();

			// Placed 10 px relative to the IP label and given the same left and right edges, so
			// the two rows line up.
			virtualComputerLabelFormData.top = new FormAttachment(floatIPLabel, 10, 1024);
			virtualComputerLabelFormData.left = new FormAttachment(floatIPLabel, 0, 16384);
			virtualComputerLabelFormData.right = new FormAttachment(floatIPLabel, 0, 131072);

			this.add(virtualComputerLabel, virtualComputerLabelFormData);
			//*********************

			//*********************
			// 仮想コンピュータ名 フィールド 設定

			FormData virtualComputerFieldFormData = new FormData();

			virtualComputerFieldFormData.top = new FormAttachment(virtualComputerLabel, 0, 128);
			virtualComputerFieldFormData.right = new FormAttachment(floatIPField, 0, 131072);
			virtualComputerFieldFormData.left = new FormAttachment(floatIPField, 0, 16384);

			this.add(virtualComputerField, virtualComputerFieldFormData);
			// イベントリスナの登録
			virtualComputerField.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					virtualComputerField_focusLost(e);
				}
			});
			//*********************
		}
	}

	/**
	 *	コンポーネントの初期化
	 *
	 */
	private void init()
	{
        ResourceBundle rb = clpHead.getI18N( "calnotia.resource.calnotia_simple");
        CalnotiaI18N.setBundle(this.floatIPLabel, rb, this.getClass().toString(), "floatIPLabel");
        CalnotiaI18N.setBundle(this.virtualComputerLabel, rb, this.getClass().toString(), "virtualComputerLabel");

		// Replacing the document makes the field check typed text against the IP format.
		this.floatIPField.setDocument( new CalnotiaTextFormat( CalnotiaTextFormat.FmtIP, 80));
		if (clpHead.isWindowsServer())
		{
			this.virtualComputerField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtLowerHostName, 15));
		}
        // Used as the parent of every message dialog shown by applyBeforeCB.
        parentComp = this;
	}
	
	@Override
	public void openCB(JButton applyButton, CalnotiaHead clpHead, String groupName, String resType, String serverName)
	{
		nextBtn = applyButton;
		this.floatIPField.requestFocusInWindow();
		// Next is enabled on every open, whatever the fields hold.
		nextBtn.setEnabled(true);
	}

	@Override
	public boolean applyBeforeCB()
	{
		// Recounted on every call. Example: IP filled, name empty, last apply used 0, so 1 > 0 and
		// canCreate is asked for 1 more under both 3 and 5; if the last apply used 2, no capacity
		// check runs.
		thisFipVcomCount = 0;
		if (!isEmpty(this.floatIPField) )
		{
			thisFipVcomCount ++;
		}
		if (!isEmpty(this.virtualComputerField))
		{
			thisFipVcomCount ++;
		}
		
		if (thisFipVcomCount > lastFipVcomCount)
		{
			if (!CommonSimple.canCreate(
					clpHead, 3,
					groupName, this, thisFipVcomCount - lastFipVcomCount))
			{
				return false;
			}
			if (!CommonSimple.canCreate(
					clpHead, 5,
					groupName, this, thisFipVcomCount - lastFipVcomCount))
			{
				return false;
			}
		}
		
		// Capacity is checked before format, so a full group is reported even when the input is
		// also malformed.
		if (CalnotiaTextFormat.isInvalid( CalnotiaTextFormat.FmtIP, this.floatIPField.getText()) )
		{
			WinMsgBox.showDialog(this.clpHead, this.parentComp, this.clpHead.getTabTitle(wizard, this), 13);
			// キャレットを浮動IPに移す
			this.floatIPField.requestFocusInWindow();
			return false;
		}
		// The name is format-checked only when something was entered.
		if (!isEmpty(this.virtualComputerField) &&
				CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtLowerHostName, this.virtualComputerField.getText()) )
		{
			WinMsgBox.showDialog(this.clpHead, this.parentComp, this.clpHead.getTabTitle(wizard, this),
								CalnotiaHead.getLabelForMsg(virtualComputerLabel.getText()), 18 );
			// キャレットを仮想コンピュータ名に移す
			this.virtualComputerField.requestFocusInWindow();
			return false;
		}
		// Name given without an IP asks for confirmation; only the answer 0 continues, and that
		// path returns before the trim below.
		if ( clpHead.isWindowsServer() && isEmpty(this.floatIPField) && !isEmpty(this.virtualComputerField))
		{
			int ret = WinMsgBox.showDialog(this.clpHead, this.parentComp, this.clpHead.getTabTitle(wizard, this), 5524);
			if( ret == 0) //Yes
			{
				return true;
			}
			return false;
		}
		// Trims the IP text through the focus-lost handler, which ignores its null event, so
		// applyCB sees the trimmed text.
		this.floatIPField_focusLost(null);

		return true;
	}

	/**
	 * 指定のテキストフィールドの内容がnullか空文字列か調べる。<br>
	 *
	 * @param txtField	調べるテキストフィールド
	 * @return	<code>true</code> : 内容がnullか、空文字列<br>
	 *			<code>false</code> : 内容がnullでないか、空文字列以外
	 */
	private boolean isEmpty(JTextField txtField)
	{
		// A null field or whitespace-only text both count as empty.
		if (txtField == null)
		{
			return true;
		}

		if ((txtField.getText() == null) ||
				(txtField.getText().trim().length() == 0))
		{
			return true;
		}

		return false;
	}
	
	/**
	 * 浮動IPリソースを追加する<br>
	 */
	private void createFipResource()
	{
		// Stored so createVcomResource can link to this resource and removeResource can delete it
		// on the next apply.
		fipName = CommonSimple.autoGenResName(clpHead, "fip");

		CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, groupName);
		cfgGrp.createResource(fipName, "fip");

		CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(cfgClus, fipName,
				"fip");

		cfgRes.setProperty(pathIp, this.floatIPField.getText());
	}

	/**
	 * 仮想コンピュータリソースを追加する<br>
	 */
	private void createVcomResource()
	{
		vcomName = CommonSimple.autoGenResName(clpHead, "vcom");

		CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, groupName);
		cfgGrp.createResource(vcomName, "vcom");

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster(), vcomName,
												"vcom");

		res.setProperty(pathVcomName, this.virtualComputerField.getText());
		// The link to the IP resource uses fipName, which is current only because applyCB creates
		// the IP resource first.
		if( !isEmpty(floatIPField) )
		{
			res.setProperty(pathFIPResource, fipName);
		}
	}
	
	/**
	 * 浮動IPモニタリソースを追加する<br>
	 */
	private void createFipMon()
	{
		fipMonitor = CommonSimple.autoGenMonitor(clpHead, "fipw");
		cfgClus.createMonitor(fipMonitor, "fipw");

		String cm = cfgClus.getCommentFromTypeMonitor("fipw");
		if (cm == null)
		{
			cm = "";
		}

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, fipMonitor,
				"fipw");

		cfgMon.setProperty("comment", "");

		// Ties the new monitor to the resource just created, so createFipResource must run first.
		TabMonResParamWinfipw.setRelation(cfgClus, fipMonitor, fipName);
	}

	/**
	 * 仮想コンピュータモニタリソースを追加する<br>
	 */
	public void createVcomMon()
	{
		vcomMonitor = CommonSimple.autoGenMonitor(clpHead, "vcomw");
		cfgClus.createMonitor(vcomMonitor, "vcomw");

		String cm = cfgClus.getCommentFromTypeMonitor("vcomw");
		if (cm == null)
		{
			cm = "";
		}

		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus, vcomMonitor,
				"vcomw");

		cfgMon.setProperty("comment", "");

		TabMonResParamWinvcomw.setRelation(cfgClus, vcomMonitor, vcomName);

	}

	public void cleanResource()
	{
		// Resources are removed before monitors, then updateAllMultiTarget runs once afterwards.
		removeResource();
		removeMonitor();
		CalnotiaCfgMonRes.updateAllMultiTarget(this.clpHead);
	}

	@Override
	public void applyCB()
	{
		// Clearing first makes a repeated apply replace the previous objects rather than duplicate
		// them.
		cleanResource();
		
		// Trimmed copies are used only to decide which objects to create.
		String fip = this.floatIPField.getText().trim();
		String vcom = this.virtualComputerField.getText().trim();
		// Commits the count from applyBeforeCB, so the next capacity check only asks for the
		// increase.
		lastFipVcomCount = thisFipVcomCount;
		
		if (!fip.equals(""))
		{
			createFipResource();
			createFipMon();
		}
		if (!vcom.equals(""))
		{
			createVcomResource();
			createVcomMon();
		}
	}

	@Override
	public boolean closeCB()
	{
		return true;
	}

	@Override
	public String[] getTarget()
	{
		// No target list is offered to the host.
		return null;
	}
	
	private void floatIPField_focusLost(FocusEvent e)
	{
		this.floatIPField.setText(this.floatIPField.getText().trim());
	}
	
	 /**
	  * Enables Next only while the field has focus and holds non-blank text; it never disables it.
	  */
	 void floatIPField_caretUpdate( CaretEvent e )
	{
		if (!floatIPField.isFocusOwner())
		{
			return;
		}
		
		if( isEmpty( floatIPField ) )
		{
			return;
		}
		
		nextBtn.setEnabled(true);
	}
		
	private void virtualComputerField_focusLost(FocusEvent e)
	{
		this.virtualComputerField.setText(this.virtualComputerField.getText().trim());
	}
	
	/**
	 * リソースを削除する<br>
	 */
	private void removeResource()
	{
		// Besides the group entry, the resource's directory under the script path, group name and
		// resource name is removed.
		if (!fipName.equals(""))
		{
			new CalnotiaCfgGrp(cfgClus, groupName)
					.deleteResource(fipName, "fip");

			CalnotiaFile.rmDir(clpHead.getClpSystem().getDirScriPath()
					+ File.separator + groupName + File.separator + fipName);
		}

		if (!vcomName.equals(""))
		{
			new CalnotiaCfgGrp(cfgClus, groupName).deleteResource(vcomName, "vcom");

			CalnotiaFile.rmDir(clpHead.getClpSystem().getDirScriPath() + File.separator + groupName + File.separator + vcomName);
		}
	}

	/** 
	 * モニタリソースを削除する<br>
	 */
    private void removeMonitor()
    {
    	if (!fipMonitor.equals(""))
		{
			// Other monitors' references to this one are removed before the monitor itself, and
			// its directory under monitor.s is removed last.
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus,
					fipMonitor);

			cfgClus.deleteMonitor(fipMonitor,
					"fipw");

			CalnotiaFile.rmDir(clpHead.getClpSystem().getDirScriPath()
					+ File.separator + "monitor.s" + File.separator
					+ fipMonitor);
		}

		if (!vcomMonitor.equals(""))
		{
			CalnotiaCfgMonRes.deleteMonitors_MultiTargetObject(cfgClus, vcomMonitor);

			cfgClus.deleteMonitor(vcomMonitor, "vcomw");

			CalnotiaFile.rmDir(clpHead.getClpSystem().getDirScriPath() + File.separator + "monitor.s" + File.separator + vcomMonitor);
		}
    }
}
