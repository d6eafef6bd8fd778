/*
 * Shows a read-only two-column table of interface numbers and multicast addresses beside an Edit
 * button, inside a Swing panel. The constructor builds the layout in jbInit and then localizes the
 * texts in init, which reads the resource bundle from the CalnotiaHead passed in. If jbInit
 * throws, init is skipped and the exception is only printed. Pressing Edit opens a PropServerLanIF
 * dialog through the same head.
 */
package lanlera;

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

public class TabClusMulticast extends JPanel {
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private Border border1;
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private String colName[] = {"I/F No.", "Multicast address"};
	/**
	 * Returning false for every cell keeps the table read-only; the model starts with zero rows.
	 */
	private DefaultTableModel jDTaM1 = new DefaultTableModel(colName,0) {
		public boolean isCellEditable(int row, int column) {
			return false; 
		}
	};
	private JTable jTable1 = new JTable( jDTaM1);

	private JLabel jLabelMultAdd = new JLabel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private Border border2;
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JButton jButtonEdit = new JButton();
	private GridLayout gridLayout1 = new GridLayout();
	private Border border3;
	private CalnotiaHead clpHead = null;

	/**
	 * A null head makes init throw a NullPointerException, which the catch below only prints.
	 */
	public TabClusMulticast(CalnotiaHead head) {
		clpHead = head;
		try {
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// Empty border insets are given as top, left, bottom, right in pixels.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		border2 = BorderFactory.createEmptyBorder(0,0,5,0);
		border3 = BorderFactory.createEmptyBorder(0,15,0,15);
		this.setLayout(borderLayout1);
		jLabel1.setPreferredSize(new Dimension(128, 17));
		jPanel1.setLayout(borderLayout2);
		jPanel1.setBorder(border1);
		jPanel2.setLayout(borderLayout3);
		// Associates the label with the table, so a mnemonic on the label moves focus to the
		// table.
		jLabelMultAdd.setLabelFor(jTable1);
		jLabelMultAdd.setText("Multicast address list(M)");
		jPanel3.setLayout(borderLayout4);
		jPanel3.setBorder(border2);
		jPanel2.setBorder(border1);
		jPanel4.setLayout(borderLayout5);
		jButtonEdit.setText("Edit(E)");
		jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonEdit_actionPerformed(e);
			}
		});
		jPanel5.setLayout(gridLayout1);
		// With three rows and only one button, the button fills the top cell, and the panel's
		// preferred height covers all three cells.
		gridLayout1.setColumns(1);
		gridLayout1.setRows(3);
		gridLayout1.setVgap(5);
		jPanel5.setBorder(border3);
		// With auto-resize off, columns keep their own widths and the scroll pane scrolls
		// horizontally when they are wider than the viewport.
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jLabel2, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jLabelMultAdd, BorderLayout.CENTER);
		jPanel2.add(jPanel4, BorderLayout.EAST);
		jPanel4.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jButtonEdit, null);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jTable1, null);
	}
	private void init() {
		ResourceBundle rb = clpHead.getI18N();
		// Bundle keys combine getClass().toString(), which yields "class
		// lanlera.TabClusMulticast", with the component name.
		CalnotiaI18N.setBundle( jButtonEdit, rb, this.getClass().toString(), "jButtonEdit");
		CalnotiaI18N.setBundle( jLabelMultAdd, rb, this.getClass().toString(), "jLabelMultAdd");
		CalnotiaI18N.setBundle( jTable1, rb, this.getClass().toString(), "jTable1");
	}
	/**
	 * Finds the dialog that owns this panel and lets clpHead show a new PropServerLanIF modal to
	 * it; the empty string is passed through as given.
	 */
	void jButtonEdit_actionPerformed(ActionEvent e) {
		Dialog owner = clpHead.getOwnerDialog(this);
		JDialog dlg = new PropServerLanIF ( owner, clpHead, "");
		clpHead.showDialog( owner, dlg);
	}
}
