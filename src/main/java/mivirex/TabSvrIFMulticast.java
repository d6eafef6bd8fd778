/*
 * Builds a Swing panel that lists multicast interfaces in a read-only two-column table, with Add,
 * Remove, Edit, Up and Down buttons beside it. The constructor stores the head, then jbInit lays
 * out the components and init replaces their default English texts with localized ones from the
 * head's resource bundle. Of the buttons, only Edit is given an action listener here; it asks the
 * head for an owner dialog and shows a PropServerLanIF dialog through it.
 */
package mivirex;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.PropServerLanIF;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

//----------------------------------------------------------------------------
/**
 * Multicast I/F 一覧を表示するパネル.
 */
public class TabSvrIFMulticast extends JPanel

{
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel1 = new JPanel();
    private JButton jButtonDown = new JButton();
    private JButton jButtonUp = new JButton();
    private JButton jButtonEdit = new JButton();
    private JButton jButtonRemove = new JButton();
    private JButton jButtonAdd = new JButton();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private GridLayout gridLayout3 = new GridLayout();
    private GridLayout gridLayout2 = new GridLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabelPleaRegi = new JLabel();
    private JLabel jLabelMultiIFlist = new JLabel();
    private BorderLayout borderLayout8 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private Border border1;
    private Border border2;
    private Border border3;
    private Border border4;
    private Border border5;
    private JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Column headers for the table model, which starts with zero rows.
	 */
	private String[] colName = { "I/F No.", "Address" };
	/**
	 * Overriding isCellEditable to return false for every cell keeps the table display-only.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName, 0) {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	/**
	 * The table is bound to jDTaM1, so any row added to that model appears in this table.
	 */
	private JTable jTable1 = new JTable(jDTaM1);
	/**
	 * Supplies the resource bundle, the owner dialog and dialog display, so it must be set before
	 * init or the Edit handler run.
	 */
	private CalnotiaHead clpHead = null;
    
    public TabSvrIFMulticast(CalnotiaHead head)
    {
        // The head is stored first because init reads clpHead; if jbInit or init throws, the
        // exception is only printed and the panel stays partly built.
        clpHead = head;
        try {
            jbInit();
            init();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
	{
        // Empty borders add padding in the order top, left, bottom, right, in pixels.
        border1 = BorderFactory.createEmptyBorder(5,10,5,10);
        border2 = BorderFactory.createEmptyBorder(0,10,5,10);
        border3 = BorderFactory.createEmptyBorder(0,0,5,0);
        border4 = BorderFactory.createEmptyBorder(0,15,0,15);
        border5 = BorderFactory.createEmptyBorder(0,15,0,25);
        this.setLayout(borderLayout1);
        // These English texts are defaults; init overwrites them from the bundle.
        jButtonDown.setText("Down(O)");
        jButtonUp.setText("Up(U)");
        jButtonEdit.setText("Edit(E)");
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonEdit_actionPerformed(e);
            }
        });
        jButtonRemove.setText("Remove(R)");
        jButtonAdd.setText("Add(D)");
        jPanel6.setLayout(gridLayout3);
        jPanel5.setLayout(gridLayout2);
        jPanel3.setLayout(borderLayout8);
        // gridLayout3 stacks Up and Down in two rows, and gridLayout2 stacks Add, Remove and Edit
        // in three rows of one column, each with a 5-pixel vertical gap.
        gridLayout3.setRows(2);
        gridLayout3.setVgap(5);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(3);
        gridLayout2.setVgap(5);
        // jLabel1 has no text and acts as a 96x17 spacer to the left of the registration prompt.
        jLabel1.setPreferredSize(new Dimension(96, 17));
        // Links the list label to the table, so the label's mnemonic moves focus to the table.
        jLabelMultiIFlist.setLabelFor(jTable1);
        jLabelMultiIFlist.setText("Multicacst I/F list(L)");
        jPanel1.setLayout(borderLayout2);
        jPanel2.setLayout(borderLayout3);
        jPanel4.setLayout(borderLayout4);
        jPanel1.setBorder(border1);
        jPanel2.setBorder(border2);
        jPanel4.setBorder(border3);
        jPanel5.setBorder(border4);
        jPanel6.setBorder(border5);
        // With auto-resize off, columns keep their own widths and the scroll pane scrolls
        // horizontally instead of squeezing them.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jLabelPleaRegi.setText("Please register a use candidate.");
        jPanel2.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(jLabelMultiIFlist, BorderLayout.CENTER);
        // jPanel3 sits east of the table, with the Add/Remove/Edit group at its top and Up/Down at
        // its bottom.
        jPanel2.add(jPanel3, BorderLayout.EAST);
        jPanel5.add(jButtonAdd, null);
        jPanel5.add(jButtonRemove, null);
        jPanel5.add(jButtonEdit, null);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTable1, null);
        jPanel3.add(jPanel6, BorderLayout.SOUTH);
        jPanel3.add(jPanel5, BorderLayout.NORTH);
        jPanel6.add(jButtonUp, null);
        jPanel6.add(jButtonDown, null);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jLabel1, BorderLayout.WEST);
        jPanel1.add(jLabelPleaRegi,  BorderLayout.CENTER);
        this.add(jPanel2, BorderLayout.CENTER);
    }
    
	/**
	 * 表示内容の初期化.
	 * @param なし
	 * @return なし
	 */
    private void init()
    {
    	// Each setBundle call passes the class string and the field name, which together select
    	// that component's text in the bundle.
    	ResourceBundle rb = clpHead.getI18N();
        CalnotiaI18N.setBundle(jButtonAdd,rb,this.getClass().toString(),"jButtonAdd");
        CalnotiaI18N.setBundle(jButtonDown,rb,this.getClass().toString(),"jButtonDown");
        CalnotiaI18N.setBundle(jButtonEdit,rb,this.getClass().toString(),"jButtonEdit");
        CalnotiaI18N.setBundle(jButtonRemove,rb,this.getClass().toString(),"jButtonRemove");
        CalnotiaI18N.setBundle(jButtonUp,rb,this.getClass().toString(),"jButtonUp");
        CalnotiaI18N.setBundle(jLabelMultiIFlist,rb,this.getClass().toString(),"jLabelMultiIFlist");
        CalnotiaI18N.setBundle(jLabelPleaRegi,rb,this.getClass().toString(),"jLabelPleaRegi");
        CalnotiaI18N.setBundle(jTable1,rb,this.getClass().toString(),"jTable1");
    }
    
    void jButtonEdit_actionPerformed(ActionEvent e)
    {
		// The owner dialog found for this panel becomes the parent of the property dialog.
		Dialog owner = clpHead.getOwnerDialog(this);
		// プロパティ作成、追加、編集用ダイアログの表示.
		JDialog dlg = new PropServerLanIF(owner, clpHead,
				"");
		// The head displays the dialog against the same owner.
		clpHead.showDialog(owner, dlg);
    }
}
