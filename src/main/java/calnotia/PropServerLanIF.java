/*
 * A modal dialog that edits one address or name string in a single text field and hands the result
 * back through getText, isChanged and isOK. Every constructor chains down to the seven-argument
 * one, which stores the initial text, the options and the lookup lists, then builds the widgets
 * (jbInit) before applying labels, the field format and the initial Ok state (init). Ok runs the
 * format, non-empty, in-use, allowed-set and table-row checks in turn. The first failing check
 * shows a message box and keeps the dialog open; success records the text and disposes. Callers
 * read the results after the modal dialog returns.
 */
package calnotia;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.table.DefaultTableModel;

public class PropServerLanIF extends JDialog
{
	private JTabbedPane jTabbedPane1 = new JTabbedPane();
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1;
	private Border border2;
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JLabel jLabel5 = new JLabel();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JLabel jLabel6 = new JLabel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelPaddress = new JLabel();
	private JTextField jTextField1 = new JTextField();

	private CalnotiaHead clpHead = null;
	/**
	 * Current text, which getText returns; null or blank input becomes "" in the constructor, and
	 * the value is refreshed on focus loss and on a successful Ok.
	 */
	private String ipAddress = null;	//IPアドレス／ブロードキャストアドレス
	/**
	 * Snapshot of the starting text taken in init; Ok compares against it to skip the in-use and
	 * allowed-set checks for unchanged text and to decide flagChanged.
	 */
	private String ipAddressBK;
	private boolean flagChanged = false;
	private boolean selectedOK = false;

	/**
	 * When true, Ok is disabled while the trimmed field is empty, and Ok also rejects empty input
	 * with message 13.
	 */
	private boolean flagNotNull = false;
	/**
	 * Chooses both the field's document format in init and the validation format in Ok:
	 * OPTION_SVNAME uses ASCII, and every other value uses IP.
	 */
	private int optionalMode = 0;

	public static int OPTION_NORMAL = 0;
	public static int OPTION_SVNAME = 1;
	public static int OPTION_IPLEN = 2;

	/**
	 * Maximum field length used only in OPTION_IPLEN mode; other modes use 80 (IP) or 255 (ASCII).
	 */
	private int Iplen = 47;
	private Vector tableExistVector = null;
	private Vector tableExistVector2 = null;
	/**
	 * When set, Ok rejects input whose trimmed text equals the column 1 value of any row.
	 */
	private DefaultTableModel jDTaM1;
	/**
	 * Value being edited; input exactly equal to it skips the table row scan, so the row being
	 * edited does not clash with itself.
	 */
	private String editString = null;
	
	/**
	 * Sets jDTaM1 but leaves editString null, so Ok scans every table row, including one equal to
	 * name.
	 */
	public PropServerLanIF(Dialog parent, CalnotiaHead head, String name, boolean isNotNull, DefaultTableModel jDTaM1) throws HeadlessException
	{
		this(parent, head, name, isNotNull, 0);
		this.jDTaM1 = jDTaM1;
	}

	/**
	 * Edit form: editString is set to name, so submitting the name unchanged passes the table row
	 * check.
	 */
	public PropServerLanIF(Dialog parent, CalnotiaHead head, String name, DefaultTableModel jDTaM1) throws HeadlessException
	{
		this(parent, head, name, false);
		this.jDTaM1 = jDTaM1;
		editString = name;
	}
	
	public PropServerLanIF(Dialog parent, CalnotiaHead head, String name) throws HeadlessException
	{
		this(parent, head, name, false);
	}

	public PropServerLanIF(Dialog parent, CalnotiaHead head, String name, boolean isNotNull) throws HeadlessException
	{
		this(parent, head, name, isNotNull, 0);
	}

	public PropServerLanIF(Dialog parent, CalnotiaHead head, String name, boolean isNotNull, int optionMode) throws HeadlessException
	{
		this(parent, head, name, isNotNull, optionMode, null);
	}
	/**
	 * tableExistVec: 既に使用されているIPアドレス（重複チェック用）
	 */
	public PropServerLanIF(Dialog parent, CalnotiaHead head, String name, boolean isNotNull, int optionMode, Vector tableExistVec) throws HeadlessException
	{
		// Passes an empty allowed set; because its size is 0, Ok skips the allowed-set check.
		this(parent, head, name, isNotNull, optionMode, tableExistVec, new Vector());
	}
	/**
	 * tableExistVec: 既に使用されているIPアドレス（重複チェック用）
	 * tableExistVec2: 入力可能なIPアドレス（範囲チェック用）
	 */
	public PropServerLanIF(Dialog parent, CalnotiaHead head, String name, boolean isNotNull, int optionMode, Vector tableExistVec, Vector tableExistVec2) throws HeadlessException
	{
		super(parent);

		clpHead = head;

		// Normalising null or whitespace to "" keeps ipAddressBK non-null, so the equals calls in
		// Ok cannot fail on it.
		if (name == null || name.trim().length() == 0) {
			ipAddress = "";
		} else {
			ipAddress = name;
		}
		flagNotNull = isNotNull;
		optionalMode = optionMode;
		tableExistVector = tableExistVec;
		tableExistVector2 = tableExistVec2;

		// Any exception while building is printed and swallowed, so the dialog can still be shown
		// partly set up.
		try {
			jbInit();
			init();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getText()
	{
		return ipAddress;
	}

	public boolean isChanged()
	{
		return flagChanged;
	}

	public boolean isOK()
	{
		return selectedOK;
	}

	/**
	 * Places a row holding jLabel5 and jLabel6 above the label and field row in a two-row grid.
	 * The texts set here are defaults that init passes to the resource bundle.
	 */
	private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		border2 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("The input of an IP address");
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jTabbedPane1.setBorder(border1);
		jTabbedPane1.setPreferredSize(new Dimension(495, 385));
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		jLabel5.setPreferredSize(new Dimension(128, 17));
		jPanel4.setLayout(borderLayout6);
		jPanel5.setLayout(borderLayout8);
		jLabelPaddress.setPreferredSize(new Dimension(128, 17));
		jLabelPaddress.setLabelFor(jTextField1);
		jLabelPaddress.setText("IP address(I)");
		// On focus loss the field is trimmed and copied into ipAddress.
		jTextField1.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField1_focusLost(e);
			}
		});
		jPanel4.setBorder(border2);
		jPanel5.setBorder(border2);
		// Each caret move re-evaluates whether Ok is enabled in not-null mode.
		jTextField1.addCaretListener(new javax.swing.event.CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		});
		getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jTabbedPane1.add(jPanel2, "Interface");
		jPanel2.add(jPanel3, BorderLayout.NORTH);

		jPanel3.add(jPanel4, null);
		jPanel4.add(jLabel5, BorderLayout.WEST);
		jPanel4.add(jLabel6, BorderLayout.CENTER);

		jPanel3.add(jPanel5, null);
		jPanel5.add(jLabelPaddress, BorderLayout.WEST);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
	}

	/**
	 * Must run after jbInit, because it localises and replaces the document of components created
	 * there.
	 */
	private void init()
	{
		//ラベル設定
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonCancel, rb, getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jLabelPaddress, rb, getClass().toString(), "jLabelPaddress");
		CalnotiaI18N.setBundle(jTabbedPane1, rb, getClass().toString(), "jTabbedPane1");
		CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");

		if (optionalMode == OPTION_SVNAME) {
			// setDocument installs a new, empty document, so the setText call further down must
			// come after this block or the starting text would be lost.
			jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 255));
		} else if (optionalMode == OPTION_IPLEN) {
			jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP, Iplen));
		} else {
			jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP, 80));
		}

		// Enter activates Ok; Escape closes the dialog like Cancel through a listener that
		// preDispose removes.
		this.getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener((JPanel)this.getContentPane(), new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});

		jTextField1.setText(ipAddress);
		ipAddressBK = ipAddress;
		// The Ok state tracks emptiness only in not-null mode; otherwise Ok stays enabled.
		if (flagNotNull) {
			if (jTextField1.getText().trim().length() == 0) {
				jButtonOk.setEnabled(false);
			} else {
				jButtonOk.setEnabled(true);
			}
		}
	}

	/**
	 * On every activation, focus is moved to the text field.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
		{
			jTextField1.requestFocusInWindow();
		}
		super.processWindowEvent(e);
	}

	private void preDispose()
	{
		clpHead.removeAllListener((JPanel)this.getContentPane());
	}

	void jButtonOk_actionPerformed(ActionEvent e)
	{
		if (flagNotNull && jTextField1.getText().trim().length() == 0) {
			WinMsgBox.showDialog(clpHead, this, 13);
			return;
		}
		if (optionalMode == OPTION_SVNAME) {
			if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField1.getText())) {
				WinMsgBox.showDialog(clpHead, this, 13);
				return;
			}
		} else if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, jTextField1.getText())) {
			WinMsgBox.showDialog(clpHead, this, 13);
			return;
		}
		// The in-use and allowed-set checks compare the field text exactly, untrimmed, against the
		// Vector entries, and apply only to non-empty changed input.
		if (tableExistVector != null && tableExistVector.size() != 0 && jTextField1.getText().trim().length() != 0 && !jTextField1.getText().equals(ipAddressBK)) {
			if (tableExistVector.contains(jTextField1.getText())) {
				WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelPaddress.getText()), 36);
				return;
			}
		}
		if (tableExistVector2 != null && tableExistVector2.size() != 0 && jTextField1.getText().trim().length() != 0 && !jTextField1.getText().equals(ipAddressBK)) {
			if (!tableExistVector2.contains(jTextField1.getText())) {
				WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelPaddress.getText()), 3015);
				return;
			}
		}
		
		if (jDTaM1 != null) {
			String inputIP = jTextField1.getText();
			if (editString != null && editString.equals(inputIP)) {
				/*
				 * NOP
				 */
			} else {
				int rowNum = jDTaM1.getRowCount();
				for (int i = 0; i < rowNum; i++) {
					// The trimmed input is compared with equals against the cell, so only a String
					// cell with identical text counts as a clash.
					if ((inputIP.trim()).equals(jDTaM1.getValueAt(i, 1))) {
						WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelPaddress.getText()), 3070);
						return;
					}
				}	
			}
		}

		//変更有無の判定
		if (!ipAddressBK.equals(jTextField1.getText().trim())) {
			flagChanged = true;
		}
		selectedOK = true;
		ipAddress = jTextField1.getText();

		preDispose();
		dispose();
	}

	/**
	 * Cancel and Escape leave selectedOK false; focusLost may already have updated ipAddress, so
	 * callers must check isOK before using getText.
	 */
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		preDispose();
		dispose();
	}

	void escapeKey_actionPerformed(KeyEvent e)
	{
		preDispose();
		dispose();
	}

	void jTextField1_focusLost(FocusEvent e)
	{
		jTextField1.setText(jTextField1.getText().trim());
		ipAddress = jTextField1.getText();
	}

	void jTextField1_caretUpdate(CaretEvent e)
	{
		//変更チェック
		if (!jTextField1.isFocusOwner()) {
			return;
		}
		if (flagNotNull) {
			if (jTextField1.getText().trim().length() == 0) {
				jButtonOk.setEnabled(false);
			} else {
				jButtonOk.setEnabled(true);
			}
		}
	}
}
