/*
 * Swing panel plugin that shows and edits cluster-wide settings: name, comment, language charset,
 * server OS, edition and a management IP address. The host calls openCB first; its first call
 * stores the Apply button, head and name and runs init, and later calls only adjust focus, enabled
 * state and the name text. applyBeforeCB trims and validates the text fields, then applyCB writes
 * the charset, comment, new cluster and management IP into the cluster configuration held by the
 * head. The wizard flag splits behaviour: wizard mode defines a new cluster, while config mode
 * edits only the comment and language of an existing one.
 */
package lanlera;

import calnotia.CalnotiaCfgBase;
import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgRes;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeSet;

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

/**
 * Cluster 名の属性を設定・表示するパネルプラグイン
 */
public class TabClusInfo extends JPanel implements CalnotiaPlugIF
{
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
	private JLabel jLabelName = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelComment = new JLabel();
	private JComboBox jComboBox2 = new JComboBox();
	private JTextField jTextField2 = new JTextField();
	private JLabel jLabelLang = new JLabel();
	private Border border1;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private JLabel jLabelEdition = new JLabel();
	private JComboBox jComboBox1 = new JComboBox();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel8 = new JPanel();
	private JPanel jPanel9 = new JPanel();
	private JLabel jLabelAddr = new JLabel();
	private JTextField jTextField3 = new JTextField();
	
	private TitledBorder titleBorder = null;
	/**
	 * IP text captured by the last applyCB; a non-empty value triggers creation of the management
	 * group and resource.
	 */
	private String cmpAddress = null;
	private BorderLayout borderLayout8 = new BorderLayout();
	private boolean wizard = true;
	/**
	 * Stays null until the first openCB, so it also marks whether init has run.
	 */
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	/**
	 * In config mode, the name passed to openCB and shown read-only; createManagementIp overwrites
	 * it with the resource name read from policy.
	 */
	private String resName=null;

	// コメントのXMLパス
	private String xmlPathComment ="cluster/comment";
	/**
	 * Baselines captured at init or apply; the comment and charset baselines decide whether Apply
	 * is enabled and whether the policy is reloaded.
	 */
	private String cmpName = null;
	private String cmpComment = null;
	private String cmpCharset = null;
	/**
	 * Cleared only after init finishes, so the item events fired while init selects the language
	 * entry do not enable Apply.
	 */
	private boolean isFirst = true;	//初回表示時に使用
	/**
	 * Parent for validation message boxes, chosen in init by mode.
	 */
	private Component parentComponent;
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	JLabel jLabelSvOs = new JLabel();
	JComboBox jComboBox3 = new JComboBox();
	
	public final static String CLUSTER = "cluster";
	
	/**
	 * Builds the layout only; the fields are filled later by init on the first openCB, which may
	 * also replace the head.
	 */
	public TabClusInfo(boolean wiz, CalnotiaHead clpHead)
	{
		this.clpHead = clpHead;
		this.wizard = wiz;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Six single-column rows, but config mode fills only three: name, comment and language;
		// wizard adds server OS, edition and IP rows around them in the order they are added
		// below.
		gridLayout1.setRows(6);
		jLabel1.setPreferredSize(new Dimension(160, 17));
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);

		jLabelName.setPreferredSize(new Dimension(160, 17));
		jLabelName.setLabelFor(jTextField1);
		jLabelName.setText("Name(N)");
		jTextField1.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					jTextField1_focusLost(e);
				}
			});
		jTextField1.addCaretListener(new CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					jTextField1_caretUpdate(e);
				}
			});
		jLabelComment.setPreferredSize(new Dimension(160, 17));
		jLabelComment.setLabelFor(jTextField2);
		jLabelComment.setText("Comment(C)");
		jTextField2.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					jTextField2_focusLost(e);
				}
			});
		jTextField2.addCaretListener(new CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					jTextField2_caretUpdate(e);
				}
			});
		jLabelAddr.setPreferredSize(new Dimension(160, 17));
		jLabelAddr.setLabelFor(jTextField3);
		jLabelAddr.setText("Management IP Address");
		jTextField3.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					jTextField3_focusLost(e);
				}
			});
		jTextField3.addCaretListener(new CaretListener()
			{
				public void caretUpdate(CaretEvent e)
				{
					jTextField3_caretUpdate(e);
				}
			});
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel5.setLayout(borderLayout6);
		jPanel6.setBorder(border1);
		jPanel6.setLayout(borderLayout5);
		jLabelEdition.setPreferredSize(new Dimension(160, 17));
		jLabelEdition.setLabelFor(jComboBox1);
		jLabelEdition.setText("Edition");
		jLabelLang.setPreferredSize(new Dimension(160, 17));
		jLabelLang.setLabelFor(jComboBox2);
		jLabelLang.setText("Language(L)");
		jComboBox2.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					jComboBox2_itemStateChanged(e);
				}
			});
		jComboBox1.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					jComboBox1_itemStateChanged(e);
				}
			});
		jPanel7.setBorder(border1);
		jPanel7.setLayout(borderLayout7);
		jLabelSvOs.setPreferredSize(new Dimension(160, 17));
		jLabelSvOs.setLabelFor(jComboBox3);
		jLabelSvOs.setText("Server OS");
		jComboBox3.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					jComboBox3_itemStateChanged(e);
				}
			});
		jPanel8.setBorder(border1);
		jPanel8.setLayout(borderLayout8);
		jPanel9.setLayout(new BorderLayout());

		jPanel9.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel9, BorderLayout.CENTER);
		jPanel2.add(jLabel1, BorderLayout.WEST);
		jPanel2.add(jLabel2, BorderLayout.CENTER);
		if(wizard)
			jPanel1.add(jPanel7, null);

		if(wizard)
			jPanel1.add(jPanel6, null);

		jPanel7.add(jLabelSvOs, BorderLayout.WEST);

		jPanel6.add(jLabelEdition, BorderLayout.WEST);
		jPanel6.add(jComboBox1, BorderLayout.CENTER);
		jPanel1.add(jPanel3, null);
		jPanel3.add(jLabelName, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabelComment, BorderLayout.WEST);
		jPanel4.add(jTextField2, BorderLayout.CENTER);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabelLang, BorderLayout.WEST);
		jPanel5.add(jComboBox2, BorderLayout.CENTER);
		jPanel7.add(jComboBox3, BorderLayout.CENTER);
		if(wizard)
			jPanel1.add(jPanel8, null);
		
		// On a standard head the IP label and field are hidden yet still added, so the wizard
		// keeps an empty IP row.
		if(clpHead.isStandard()) {
			jLabelAddr.setVisible(false);
			jTextField3.setVisible(false);
		}
		jPanel8.add(jLabelAddr, BorderLayout.WEST);
		jPanel8.add(jTextField3, BorderLayout.CENTER);

	}

	// 画面項目の初期化
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jLabelComment, rb, this.getClass().toString(), "jLabelComment");
		CalnotiaI18N.setBundle(jLabelName, rb, this.getClass().toString(), "jLabelName");
		CalnotiaI18N.setBundle(jLabelEdition, rb, this.getClass().toString(), "jLabelEdition");
		CalnotiaI18N.setBundle(jLabelLang, rb, this.getClass().toString(), "jLabelLang");
		CalnotiaI18N.setBundle(jLabelAddr, rb, this.getClass().toString(), "jLabelAddr");
		// The language combo items come from a bundle key chosen by charset list length; applyCB
		// maps the selected index back through getCharsetString, so combo positions are read as
		// charset list positions.
		if(clpHead.getCharsetList().length == 3)
			CalnotiaI18N.setBundle(jComboBox2, rb, this.getClass().toString(), "jComboBox2_en_ja_cn");
		else
			CalnotiaI18N.setBundle(jComboBox2, rb, this.getClass().toString(), "jComboBox2");

		// Replacing the documents enforces format and maximum length (31, 127 and 80 characters);
		// this must precede any setText below or the text would land in the discarded document.
		jTextField1.setDocument( new CalnotiaTextFormat(CalnotiaTextFormat.FmtName, 31) );
		jTextField2.setDocument( new CalnotiaTextFormat(CalnotiaTextFormat.FmtComment, 127) );
		jTextField3.setDocument( new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP, 80 ) );

		// An unknown charset (negative index) or one beyond the combo's items falls back to the
		// first entry, e.g. -1 becomes 0.
		int cmbNo = clpHead.getCharsetNo(clpHead.getCharset());
		if(cmbNo < 0)
			cmbNo = 0;
		if(cmbNo >= jComboBox2.getItemCount())
			cmbNo = 0;
		cmpCharset = clpHead.getCharset();
		jComboBox2.setSelectedIndex(cmbNo);

		if(wizard)
		{
			// Wizardモード
			if(clpHead.isOffline())
			{
				// Offline時の設定
				TreeSet enumServerOS = CalnotiaCfgBase.openEnumServerOS(clpHead);
				TreeSet[] enumEditions = new TreeSet[enumServerOS.size()];
				// Adding the first OS to the empty combo selects it and fires
				// jComboBox3_itemStateChanged, which fills the edition combo that the item-count
				// checks below read.
				for(int i = 0; i < enumServerOS.size(); i++)
				{
					String serveros = CalnotiaCfgBase.getEnumEdition(enumServerOS, i);
					jComboBox3.addItem(serveros);
					enumEditions[i] = CalnotiaCfgBase.openEnumEdition(clpHead, serveros);
				}
				CalnotiaCfgBase.closeEnumEdition(enumServerOS);
				// With one OS or none there is nothing to choose, so that row is dropped.
				if(jComboBox3.getItemCount() <= 1)
					jPanel1.remove(jPanel7);
				// Offline作成時のサーバOSデフォルト値設定
				String defOs = clpHead.getDefaultPolicyDir();
				defOs = defOs.substring(1, defOs.length());
				jComboBox3.setSelectedItem(defOs);

				// Both branches drop the edition row; with one edition or none the combo is also
				// disabled, and applyCB still reads its selection or "".
				if(jComboBox1.getItemCount() <= 1) {
					if (jComboBox3.getSelectedItem().toString().toLowerCase(
							).equals("windows")) {
						jPanel1.remove(jPanel6);
					} else {
						jPanel1.remove(jPanel6);
					}
					jComboBox1.setEnabled(false);
				}
			}
			else
			{
				// Online時の設定
				jComboBox3.addItem("windows");
				if(jComboBox3.getItemCount() <= 1)
					jPanel1.remove(jPanel7);
				if(jComboBox1.getItemCount() <= 1) {
					// サーバOSがWINDOWSであった場合のエディションリストは無し
					if (jComboBox3.getSelectedItem().toString().toLowerCase(
							).equals("windows")) {
						jPanel1.remove(jPanel6);
					}
					jComboBox1.setEnabled(false);
				}
			}
			
			// 言語の初期設定
			int iLanguage = 0;
			String[] charsetList = clpHead.getCharsetList();
			if (null != charsetList && charsetList.length != 0) {
				if(Locale.getDefault().equals(Locale.JAPAN)) {
					clpHead.LOG(8, "Locale.JAPAN");
					
					// 日本語Locale
					for(int i=0; i<charsetList.length; i++) {
						if(charsetList[i].equals("EUC-JP") ||
						   charsetList[i].equals("SJIS")) {
						
							iLanguage = i;
							break;
						}
					}
				} else if (Locale.getDefault().equals(Locale.CHINA)) {
					clpHead.LOG(8, "Locale.CHINA");
					
					// 中国語Locale
					for(int i=0; i<charsetList.length; i++) {
						if(charsetList[i].equals("GB2312")) {
							iLanguage = i;
							break;
						}
					}
				}
			} else {
				iLanguage = 0;
			}
			// The choice is pushed to the head at once and mirrored in the combo, so iLanguage
			// must be valid in both the charset list and the combo.
			clpHead.setCharset(clpHead.getCharsetList()[iLanguage]);
			jComboBox2.setSelectedIndex(iLanguage);

			cmpName = jTextField1.getText();
		}
		else
		{
			// Configモード
			jTextField1.setText(resName);
			jTextField1.setEditable(false);
			String commentXML = clpHead.getCfgCluster().getProperty(xmlPathComment);
			jTextField2.setText(commentXML);
		}
		cmpComment = jTextField2.getText();
		
		// Removing a panel that was never added, as in config mode, leaves the layout unchanged.
		if(clpHead.isRFEAS())
			jPanel1.remove(jPanel6);
			
		if(wizard)
			parentComponent = this;
		else
			parentComponent = clpHead.getOwnerDialog(this);
	}

	/**
	 * PlugIF: タブ選択時の描画コールバック
	 * <br>
	 * @param btn  Apply ボタン
	 * @param head CalnotiaHead オブジェクト
	 * @param name  選択されている名前
	 * @param type  選択されているタイプ
	 * @param serverName 選択されているサーバ名（未使用）
	 **/
	public void openCB(JButton btn, CalnotiaHead head, String name, String type,
		String serverName /*Not Use*/)
	{
		// First call: store the host objects and build the fields; later calls only adjust state
		// below.
		if(applyBtn == null) 
		{
			applyBtn = btn;
			clpHead = head;
			resName = name;
			init();

			isFirst = false;
		}
		else 
		{
			// Update the components
			if(wizard && (type != null))
			{
				jComboBox1.setEnabled(false);
				jTextField1.setEnabled(false);
				jTextField2.requestFocusInWindow();
				jTextField3.setEnabled(false);
				jComboBox2.setEnabled(false);
			}
			else if(wizard)
			{
				jComboBox1.requestFocusInWindow();
			}
		}

		// Wizardモードの場合
		if(wizard)
		{
			// The wizard rewrites the name on every call, defaulting to "cluster" for a null or
			// empty name; selectAll lets typing replace it.
			if (name != null && !name.equals(""))
			{
				jTextField1.setText(name);
			}
			else
			{
				jTextField1.setText("cluster");
			}
			jTextField1.requestFocusInWindow();
			jTextField1.selectAll();
			if(type != null)
				jTextField2.requestFocusInWindow();
			
			// setText fires caret events but jTextField1_caretUpdate ignores them while the field
			// lacks focus, so Apply is evaluated explicitly here.
			applyBtn.setEnabled( checkInputData() );
		}
	}

	/**
	 * PlugIF: Apply ボタンを Push した時の Check CallBack
	 * 
	 * @return  Check結果(true:error 無し, false: error有り)
	 **/
	public boolean applyBeforeCB()
	{
		// Passing null calls the focus handlers directly so every field is trimmed before
		// validation; the name is trimmed only in wizard mode.
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
		
		// Checks stop at the first failure, show its numbered message and return false; wizard
		// checks name then IP, config mode checks only the comment.
		if(wizard){
			
			if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtName,jTextField1.getText())) 
			{
				// Cluster名のチェック
				WinMsgBox.showDialog(clpHead, parentComponent, clpHead.getTabTitle(wizard, this),  10);
				return false;
			}
			if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, jTextField3.getText())) 
			{
				// Cluster IPAddressのチェック
				WinMsgBox.showDialog(clpHead, parentComponent, clpHead.getTabTitle(wizard, this),  13);
				return false;
			}
		}
		else
		{
			if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtComment, jTextField2.getText() ))
			{
				// Cluster Commentのチェック
				WinMsgBox.showDialog(clpHead, parentComponent, clpHead.getTabTitle(wizard, this),  10);
				return false;
			}
		}
		return true;
	}

	/**
	 *
	 * PlugIF: Apply　ボタンを Push した時の CallBack
	 * Apply ボタンが OK が押されたときにコールされる
	 * 
	 */
	 public void applyCB()
	 {

		// 値チェックOKのため、値を設定
		String selectCharset = clpHead.getCharsetString(jComboBox2.getSelectedIndex());

		// 言語のcharset設定
		// Wizardモード時の処理
		if(wizard)
		{
			clpHead.setCharset(selectCharset);

			clpHead.getCfgCluster().setProperty("all/charset", selectCharset);
			// An empty edition combo yields an empty edition string instead of a null dereference.
			clpHead.getCfgCluster().createCluster(jTextField1.getText() ,
							 				jComboBox3.getSelectedItem().toString(), 
							 				jComboBox1.getSelectedItem() == null ? "" : jComboBox1.getSelectedItem().toString());
			cmpName = jTextField1.getText();
		}

		// コメントを保存
		clpHead.getCfgCluster().setProperty(xmlPathComment, jTextField2.getText());
		cmpComment = jTextField2.getText();

		// 接続先IPアドレス
		cmpAddress = jTextField3.getText();
		// A blank IP skips the management resource entirely; trimming in applyBeforeCB turns
		// spaces-only input into blank.
		if(null != cmpAddress && !cmpAddress.equals(""))
		{
			createManagementIp();
		}
		// 初回以外の時（設定時）
		if(!wizard)
		{
			// Config mode changes the charset and reloads policy only when the language differs
			// from the last applied one; the baseline is then updated so a second apply does not
			// reload again.
			if(!cmpCharset.equals(selectCharset))
			{
				clpHead.setCharset(selectCharset);
				clpHead.getCfgCluster().setProperty("all/charset", selectCharset);
				// policy設定をリロード
				CalnotiaCfgClus.reloadPolicy(clpHead);
			}
			cmpCharset = selectCharset;
		}
	}

	/**
	 * PlugIF: Cancel ボタンを Push した時の CallBack
	 * 
	 * @return  true:正常
	 */
	public boolean closeCB()
	{
		return true;
	}

	/**
	 * PlugIF: 対象名を返却
	 * 
 	 * @return クラスタ名の配列
	 */
	public String[] getTarget()
	{
		// Single-element array holding the name field's current text.
		String[] clsName = {jTextField1.getText()};

		return clsName;
	}

	// マネージメントIP作成
	private void createManagementIp() 
	{
		String mngGrpName=null;
		CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
		
		// Group and resource names come from policy properties under this key prefix, not from
		// user input.
		String key="trekking/pelvenor/TabWizDefMngIp/";		
		resName = cfgClus.getPolicyProperty(key+"resName");
		mngGrpName = cfgClus.getPolicyProperty(key+"grpName");
		
		String pathFipip="parameters/ip";
		
		boolean isExistGroup = cfgClus.isExistGroup(mngGrpName);

		// グループが無い場合は追加
		if(!isExistGroup) 
		{
			cfgClus.createGroup(mngGrpName);
		}
		CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, mngGrpName);
		// An existing group has its resource of that name deleted (type looked up first) so it can
		// be recreated; a new group gets type "cluster" and an empty comment.
		if(isExistGroup) 
		{
			cfgGrp.deleteResource(resName, clpHead.getCfgCluster().getTypeFromResource(resName));
		}
		else
		{
			cfgGrp.setProperty("type","cluster");
			cfgGrp.setProperty("comment","");
		}
		// The IP is stored in a resource of type "fip" under parameters/ip.
		cfgGrp.createResource(resName, "fip");
		CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(cfgClus, resName, "fip");
		cfgRes.setProperty("comment","");
		cfgRes.setProperty(pathFipip, jTextField3.getText());
	}

	//==============================≪Event Action≫===========================================
	void jTextField1_focusLost(FocusEvent e)
	{
		// スペース文字除去
		if (wizard) jTextField1.setText(jTextField1.getText().trim());
	}

	void jTextField1_caretUpdate(CaretEvent e)
	{
		// Skips caret events from programmatic setText, which occur while the field lacks focus.
		if(!jTextField1.isFocusOwner())
			return;
			
		if(wizard)
			applyBtn.setEnabled( checkInputData() );

	}

	void jTextField2_focusLost(FocusEvent e)
	{
		// スペース文字除去
		jTextField2.setText(jTextField2.getText().trim());
	}

	void jTextField2_caretUpdate(CaretEvent e)
	{
		if(!jTextField2.isFocusOwner())
			return;
			
		if(!wizard)
		{
			// Enables Apply once the comment differs from the baseline; nothing here disables it
			// again.
			if(!cmpComment.equals( jTextField2.getText() ))
				applyBtn.setEnabled(true);
		}
	}

	void jTextField3_focusLost(FocusEvent e)
	{
		// スペース文字除去
		jTextField3.setText(jTextField3.getText().trim());
	}

	void jTextField3_caretUpdate(CaretEvent e)
	{
		if(!jTextField3.isFocusOwner())
			return;
	}
	void jComboBox2_itemStateChanged(ItemEvent e)
	{
		// Configモードの初回以外はApplyボタンを有効化
		if(!wizard)
		{
			// In config mode Apply is enabled on any language change after init; wizard mode
			// ignores the event.
			if(isFirst)
				return;
			else 
				applyBtn.setEnabled(true);
		}
	}
	void jComboBox1_itemStateChanged(ItemEvent e)
	{
	}

	//クラスタ名の入力チェック
	private boolean checkInputData() {
		
		// Add Applyボタン活性化条件
		if(((jTextField1.getText() == null) || jTextField1.getText().trim().length() == 0)){	
			return false;
		}
		return true;
	}
	
	private void setEdition(String serveros)
	{
		// Clearing first rebuilds the list rather than appending to the previous OS's editions.
		jComboBox1.removeAllItems();
		TreeSet enum1 = CalnotiaCfgBase.openEnumEdition(clpHead, serveros);
		for(int i = 0; i < enum1.size(); i++)
		{
			String edition = CalnotiaCfgBase.getEnumEdition(enum1, i);
			jComboBox1.addItem(edition);
		}
		CalnotiaCfgBase.closeEnumEdition(enum1);
	}
	/**
	 * Runs for both the deselect and select events of one change, and for the first addItem; each
	 * run rebuilds the edition list from scratch, so the result is the same.
	 */
	void jComboBox3_itemStateChanged(ItemEvent e){
		//エディションの設定
		setEdition(jComboBox3.getSelectedItem().toString());

		//エディションが1つ以下の場合は無効化する。
		if (jComboBox1.getItemCount() <= 1) {
			jComboBox1.setEnabled(false);
		} else {
			jComboBox1.setEnabled(true);
		}
	}
}
