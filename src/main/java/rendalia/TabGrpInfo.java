/*
 * A Swing tab for a cluster group's name, comment, group type and server-group checkbox, in one of
 * two modes. In wizard mode it proposes a name for a new group; otherwise it shows an existing
 * group with its name and type locked. The host calls openCB first, and its first call runs init.
 * Then applyBeforeCB validates the fields and applyCB writes them into the cluster configuration
 * through CalnotiaCfgGrp. The fields applyBtn, resName, hinaName, cmpComment and hassvg carry
 * state between those calls and the Swing listeners.
 */
package rendalia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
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
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabGrpInfo extends JPanel implements CalnotiaPlugIF {

	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanelUseSvg = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelName = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelComment = new JLabel();
	private JTextField jTextField2 = new JTextField();
	private Border border1;
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabelGroup = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JComboBox jComboBox1 = new JComboBox();
	private JCheckBox jCheckBoxUseSvg = new JCheckBox();
	private JLabel jLabelUseSvg = new JLabel();
	
	/**
	 * True means a new group is being created; false means an existing group named by resName is
	 * being edited.
	 */
	private boolean	wizard = true;
	private	JButton		applyBtn = null;
		private	CalnotiaHead head = null;
		private	String		resName = null;
		/**
		 * Last checkbox state seen in edit mode, so usesvgChanged enables apply only on a real
		 * toggle.
		 */
		private boolean hassvg = false;

	
		
		/**
		 * Default group name for each combo index, filled by init from a policy property or the
		 * matching comboType string.
		 */
		private	String[] hinaName = { null, null, null, null	};		//CreateコンポーネントのGroup名
		/**
		 * Combo index doubles as index into this table, so applyCB and getTarget turn the selected
		 * index into the stored type code.
		 */
		private	String[] comboType = { 												//コンポーネントとタイプに関してのコーディングテーブル
				"failover",
				"virtualmachine",
				"cluster",
				"share",
		};
	private CalnotiaCfgClus		ctClus = null;		//クラスタ・コンフィグレータ
	private String xmlPathComment = "comment";
	private String xmlPathType = "type";
	private String cmpName = null;
	/**
	 * Comment as last loaded or saved; jTextField2_caretUpdate compares against it to decide
	 * whether edit mode has a change.
	 */
	private String cmpComment = null;
	
	/**
	 * Owner for WinMsgBox dialogs: the panel itself in wizard mode, the enclosing dialog
	 * otherwise.
	 */
	private Component parent;
	private JPanel jPanel6 = new JPanel();

	//Construct the panel
	public TabGrpInfo(boolean wiz, CalnotiaHead head) {
		wizard = wiz;
		this.head = head;
		// A failure here is only printed, so the panel can stay partly built.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	//Component initialization
	private void jbInit() throws Exception  {
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(5);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel2.setLayout(borderLayout2);
		jPanel4.setLayout(borderLayout3);
		jPanel5.setLayout(borderLayout4);
		jLabelName.setPreferredSize(new Dimension(128, 17));
		jLabelName.setLabelFor(jTextField1);
		jLabelName.setText("Name(A)");
		jLabelComment.setPreferredSize(new Dimension(128, 17));
		jLabelComment.setLabelFor(jTextField2);
		jLabelComment.setText("Comment(C)");
		jLabelUseSvg.setPreferredSize(new Dimension(135, 17));
		jCheckBoxUseSvg.setText("Use ServerGroup(S)");
		jCheckBoxUseSvg.setPreferredSize(new Dimension(200, 17));				
		jPanel2.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jLabelGroup.setPreferredSize(new Dimension(128, 17));
		jLabelGroup.setLabelFor(jComboBox1);
		jLabelGroup.setText("Group type(G)");
		jPanel3.setLayout(borderLayout6);
		jPanel3.setBorder(border1);
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jTextField1.setPreferredSize(new Dimension(128, 17));
		jTextField2.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField2_caretUpdate(e);
			}
		});
		jComboBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
			// Placing the grid in NORTH keeps the rows at their preferred height instead of
			// stretching them over the tab.
			jPanel6.setLayout(new BorderLayout());
			jPanel6.add(jPanel1, BorderLayout.NORTH);
			this.add(jPanel6, BorderLayout.CENTER);
			jPanel1.add(jPanel3, null);
			jCheckBoxUseSvg.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					usesvgChanged(e);
				}
			});
			jPanelUseSvg.setLayout(new BorderLayout());
			jPanelUseSvg.add(jLabelUseSvg, BorderLayout.WEST);
			jPanelUseSvg.add(jCheckBoxUseSvg, BorderLayout.CENTER);
			jPanel1.add(jPanelUseSvg, null);
			jPanel1.add(jPanel4, null);
			jPanel4.add(jLabelName, BorderLayout.WEST);
			jPanel4.add(jTextField1, BorderLayout.CENTER);
			jPanel1.add(jPanel5, null);
			jPanel5.add(jLabelComment, BorderLayout.WEST);
			jPanel5.add(jTextField2, BorderLayout.CENTER);
			jPanel3.add(jLabelGroup, BorderLayout.WEST);
			jPanel3.add(jComboBox1, BorderLayout.CENTER);
			// Standard mode drops the group-type and server-group rows from view, but the combo
			// stays alive so index lookups still work.
			if (head.isStandard() == true)
			{
				jPanel1.remove(jPanelUseSvg);
				jPanel1.remove(jPanel3);				
			}
	}
	
	private	void	init()
	{
			ResourceBundle	rb = head.getI18N();
			CalnotiaI18N.setBundle( jLabelComment, rb, getClass().toString(), "jLabelComment" );
			CalnotiaI18N.setBundle( jLabelName, rb, getClass().toString(), "jLabelName" );
			CalnotiaI18N.setBundle( jLabelGroup, rb, getClass().toString(), "jLabelGroup" );
			CalnotiaI18N.setBundle( jCheckBoxUseSvg, rb, getClass().toString(), "jCheckBoxUseSvg" );		
			// Replacing the documents discards any earlier text, so names and comments are set
			// only after these two lines.
			jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtName, 31));
			jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtComment, 127));
			// Policy keys are this class's registry key plus "/" plus a type code, e.g.
			// ".../failover". A missing or empty value falls back to "failover" itself.
			String				key = CalnotiaReg.makeKey( getClass().toString() ) + "/";
			for (int i = 0; i < comboType.length; i++)
			{
				hinaName[i] = head.getCfgCluster().getPolicyProperty(key + comboType[i]);
				if ((hinaName[i] == null) || (hinaName[i].length() == 0))
					hinaName[i] = comboType[i];
			}
			// After the bundle fills the combo, item 3 is always removed, and item 2 too in wizard
			// mode, leaving failover and virtualmachine there. Removing from the end keeps the
			// remaining indexes aligned with comboType.
			CalnotiaI18N.setBundle( jComboBox1, rb, getClass().toString(), "jComboBox1" );
			jComboBox1.removeItemAt(3);
			if (wizard == true)
				jComboBox1.removeItemAt(2);
			ctClus = head.getCfgCluster();
			if (wizard == true)
			{
				cmpName = jTextField1.getText();
				// Selecting may fire the item listener, but the name is still set explicitly next
				// in case no event fires.
				jComboBox1.setSelectedIndex(0);
				jTextField1.setText(hinaName[jComboBox1.getSelectedIndex()]);
			}
			else
			{
				jTextField1.setText(resName);
				jTextField1.setEditable(false);
				CalnotiaCfgGrp 	grp = new CalnotiaCfgGrp(ctClus, resName);
				String grpType = grp.getProperty(xmlPathType);
				// Stored type codes map back to combo indexes; any other value shows as index 0.
				if (grpType.equals("virtualmachine") == true)
					jComboBox1.setSelectedIndex(1);
				else if (grpType.equals("cluster") == true)
					jComboBox1.setSelectedIndex(2);
				else
					jComboBox1.setSelectedIndex(0);
				jComboBox1.setEnabled(false);
				String commentXML = grp.getProperty(xmlPathComment);
				jTextField2.setText(commentXML);
				// A null list means the group has no startup server groups; any non-null array,
				// even empty, counts as having them.
				String [] svgNames = grp.getStartupServerGroupNames();
				if (svgNames == null)
				{
					hassvg = false;
					jCheckBoxUseSvg.setSelected(false);
				}
				else
				{
					hassvg = true;
					jCheckBoxUseSvg.setSelected(true);				
				}
				jCheckBoxUseSvg.setEnabled(true);

			}
			// Baseline taken after the comment has been loaded, so the caret listener starts with
			// no difference.
			cmpComment = jTextField2.getText();
			if (wizard == true)
				parent = this;
			else
				parent = head.getOwnerDialog(this);
			// In edit mode, clearing a previously checked box here runs usesvgChanged, which flips
			// hassvg and enables apply.
			if (head.isSSS() == true)
			{
				jCheckBoxUseSvg.setSelected(false);
				jCheckBoxUseSvg.setEnabled(false);				
			}
	}
	
	
	/**
	 * Only the first call stores the button and group name and builds the contents. In wizard
	 * mode, a later call after the group exists locks name and type. In wizard mode every call
	 * then enables apply only for a non-blank name.
	 */
	public void openCB( JButton btn, CalnotiaHead head, String groupName, String Xpath, String nodeArg )
	{
		if (applyBtn == null)
		{
			applyBtn = btn;
			this.head = head;
			resName = groupName;
			init();
		}
		else if (wizard && ctClus.isExistGroup(jTextField1.getText()) == true)
		{
			jComboBox1.setEnabled(false);
			jTextField1.setEnabled(false);
		}
		if (wizard == true)
		{
			if (jTextField1.getText().trim().length() == 0)
				applyBtn.setEnabled(false);
			else
				applyBtn.setEnabled(true);
		}
	}
	/**
	 * Calling the focus handlers with null trims both fields first; in wizard mode a blank name is
	 * also refilled with the type's default.
	 */
	public boolean	applyBeforeCB()
	{
		jTextField1_focusLost(null);
		jTextField2_focusLost(null);
		if (wizard == true)
		{
			if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtName, jTextField1.getText()) == true)
			{
				WinMsgBox.showDialog(head, parent, head.getTabTitle(wizard, this), 10);
				return false;
			}
			// A disabled name field means openCB found this name already created, so the existence
			// check applies only while it is editable. The dialog code 7 is used for duplicates
			// and 10 for format errors.
			if (jTextField1.isEnabled() == true && ctClus.isExistGroup(jTextField1.getText()) == true)
			{
				WinMsgBox.showDialog(head, parent, head.getTabTitle(wizard, this), 7);
				return false;
			}
		}
		else
		{
			if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtComment, jTextField2.getText()) == true)
			{
				WinMsgBox.showDialog(head, parent, head.getTabTitle(wizard, this), 10);
				return false;
			}
		}
		return true;
	}
	/**
	 * In wizard mode the group is created if missing and its type code written before the comment.
	 * Both modes then save the comment and reset the baseline, so later edits compare to what was
	 * saved.
	 */
	public void applyCB()
	{
		if (wizard == true)
		{
			resName = jTextField1.getText();
			if (head.getCfgCluster().isExistGroup(resName) == false)
				ctClus.createGroup(resName);
			CalnotiaCfgGrp grp = new CalnotiaCfgGrp(ctClus, resName);
			grp.setProperty(xmlPathType, comboType[jComboBox1.getSelectedIndex()]);
		}
		CalnotiaCfgGrp grp = new CalnotiaCfgGrp(ctClus, resName);
		grp.setProperty(xmlPathComment, jTextField2.getText());
		cmpComment = jTextField2.getText();
	}
	public boolean	closeCB()
	{
		return	true;
	}
	/**
	 * Returns name, type code, displayed combo label and checkbox state as "true" or "false", in
	 * that order.
	 */
	public String[] getTarget()
	{
		String[] grpName = {
							jTextField1.getText(), 
							(String)comboType[jComboBox1.getSelectedIndex()],
							(String)jComboBox1.getSelectedItem(),
							Boolean.toString(jCheckBoxUseSvg.isSelected())
							};

		return	grpName;
	}
	/**
	 * A blank name after trimming reverts to the selected type's default in wizard mode, or to the
	 * original name in edit mode.
	 */
	void jTextField1_focusLost(FocusEvent e)
	{
		jTextField1.setText(jTextField1.getText().trim());
		if (jTextField1.getText().length() == 0)
		{
			if (wizard)
			{
				jTextField1.setText(hinaName[jComboBox1.getSelectedIndex()]);
				applyBtn.setEnabled(checkInputData());
			}
			else
				jTextField1.setText(resName);
		}
	}

	/**
	 * Programmatic setText also moves the caret; the focus check keeps those updates from toggling
	 * the apply button.
	 */
	void jTextField1_caretUpdate(CaretEvent e)
	{
		if (jTextField1.isFocusOwner() == false)	//フォーカスが設定されていなかったら(キャレットの移動だけなら)
			return;
		if (wizard == true)
		{
			applyBtn.setEnabled(checkInputData());
		}
	}

	void jTextField2_focusLost(FocusEvent e)
	{
		jTextField2.setText(jTextField2.getText().trim());
	}

	/**
	 * Edit mode only enables apply on a differing comment; typing the original text back does not
	 * disable it again.
	 */
	void jTextField2_caretUpdate(CaretEvent e)
	{
		if (jTextField2.isFocusOwner() == false)	//フォーカスが設定されていなかったら(キャレットの移動だけなら)
			return;
		if ((wizard == false) && (cmpComment.equals(jTextField2.getText()) == false))
			applyBtn.setEnabled(true);
	}

	/**
	 * Deselect and select events both land here and both read the current index. Changing type in
	 * wizard mode overwrites any typed name with that type's default.
	 */
	void jComboBox1_itemStateChanged(ItemEvent e)
	{
		if (wizard == true)
		{
			jTextField1.setText(hinaName[jComboBox1.getSelectedIndex()]);
		}
	}

	
	public boolean	checkInputData()
	{
		if (jTextField1.getText().trim().length() == 0)
			return false;
		return	true;
	}
	/**
	 * Listeners added here run alongside usesvgChanged, which is registered first in jbInit.
	 */
	public void addCheckBoxListener(ItemListener e)
	{
		jCheckBoxUseSvg.addItemListener(e);
	}
	/**
	 * Example: hassvg false and the box gets checked, so apply turns on and hassvg becomes true.
	 * Unchecking then repeats this in reverse.
	 */
	public void usesvgChanged(ItemEvent e)
	{
		if (wizard == false)
		{
			if (jCheckBoxUseSvg.isSelected() != hassvg)
			{
				applyBtn.setEnabled(true);
				hassvg = !hassvg;
			}
		}
	}
}
