/*
 * Modal dialog that edits one user entry: a user name typed into a text field and a permission
 * chosen by index in a combo box. The constructor normalizes the inputs, builds the layout, then
 * init binds bundle keys, fills both controls and records backups; isFirst keeps the combo's item
 * listener quiet during that setup. Ok trims the name, rejects a badly formatted name or one
 * already in the supplied table, sets the changed flag against the backups and stores the name
 * before disposing. The permission is read back from the combo's current index, not from a stored
 * field.
 */
package nortarex;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;


public class PropResDetailTurnWinCifsUserEdit
		extends JDialog {
	private CalnotiaHead clpHead = null;
	private String userName = null;
	private String userNameBK;
	/**
	 * Index into jComboBox1 parsed from the permission string; it is 0 when the string is null or
	 * empty.
	 */
	private int iPermission = 0;
	private int iPermissionBK = 0;
	private boolean flagChanged = false;
	private boolean selectedOK = false;

	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border2;
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JPanel jPanel3 = new JPanel();
	private GridLayout gridLayout2 = new GridLayout();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JLabel jLabelUser = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JLabel jLabelAuthority = new JLabel();
	/**
	 * Names already in the caller's table. Ok searches it with contains, so a match must be exact
	 * and case-sensitive, and the list must be non-null when Ok reaches the duplicate check.
	 */
	private Vector tableExistVector = null;
	private String editRawDevName = null;
	JComboBox jComboBox1 = new JComboBox();
	Border border1;
	/**
	 * Stays true until init has finished, so the selection events fired by setSelectedIndex during
	 * setup skip the item handler; if jbInit or init throws, it stays true.
	 */
	boolean isFirst = true;

	public PropResDetailTurnWinCifsUserEdit(Dialog parent, CalnotiaHead head,
											String user, String permission, Vector tableExistVec) throws
			HeadlessException {
		super(parent);
		clpHead = head;
		if (user == null) {
			userName = "";
		}
		else {
			userName = user;
		}
		if (permission == null || permission.length() == 0) {
			iPermission = 0;
		}
		else {
			// The parse runs before the try block, so a non-numeric permission such as rw throws
			// NumberFormatException out of the constructor.
			iPermission = Integer.parseInt(permission);
		}
		tableExistVector = tableExistVec;
		try {
			jbInit();
			init();
			isFirst = false;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String[] getText() {
		String[] ret = {
				null, null};
		ret[0] = userName;
		// Index 1 holds the combo's live selection, so after Cancel it still reports whatever the
		// user picked before closing.
		ret[1] = Integer.toString(jComboBox1.getSelectedIndex());
		return ret;
	}

	public String getUserName() {
		return userName;
	}

	public String getPermission() {
		return Integer.toString(jComboBox1.getSelectedIndex());
	}

	public boolean isChanged() {
		return flagChanged;
	}

	public boolean isOK() {
		return selectedOK;
	}

	/**
	 * Component initialization
	 *
	 * @exception java.lang.Exception
	 */
	private void jbInit() throws Exception {
		border2 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
		border1 = BorderFactory.createEmptyBorder(10, 0, 20, 0);
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("The input of an device name");
		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		jPanel2.setLayout(borderLayout5);
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		// Two rows in one column: user first, then authority.
		gridLayout2.setRows(2);
		jPanel5.setLayout(borderLayout8);
		jLabelUser.setPreferredSize(new Dimension(100, 17));
		jLabelUser.setLabelFor(jTextField1);
		jLabelUser.setText("User(U)");
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				jTextField1_focusLost(e);
			}
		});
		jPanel5.setBorder(border2);
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
		jPanel6.setLayout(borderLayout1);
		jLabelAuthority.setText("Authority(A)");
		jLabelAuthority.setLabelFor(jComboBox1);
		jLabelAuthority.setPreferredSize(new Dimension(100, 17));
		jPanel6.setBorder(border2);
		jComboBox1.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jComboBox1_itemStateChanged(e);
			}
		});
		jTextField1.setPreferredSize(new Dimension(200, 21));
		jComboBox1.setPreferredSize(new Dimension(200, 21));
		jPanel3.setBorder(border1);
		getContentPane().add(jPanel2, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
		jPanel3.add(jPanel5, null);
		jPanel5.add(jLabelUser, BorderLayout.WEST);
		jPanel5.add(jTextField1, BorderLayout.CENTER);
		jPanel3.add(jPanel6, null);
		jPanel6.add(jLabelAuthority, BorderLayout.WEST);
		jPanel6.add(jComboBox1, BorderLayout.CENTER);
	}

	/**
	 * Initialize this dialog.
	 */
	private void init() {
		//multi language, attach a name with label
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(),
							  "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(),
							  "jButtonOk");
		CalnotiaI18N.setBundle(jLabelUser, rb, this.getClass().toString(),
							  "jLabelUser");
		CalnotiaI18N.setBundle(jLabelAuthority, rb, this.getClass().toString(),
							  "jLabelAuthority");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");
		// No items are added to the combo elsewhere in this class, so setSelectedIndex below needs
		// this step to supply at least iPermission + 1 entries; a larger index makes Swing throw
		// IllegalArgumentException, which the constructor catches and prints.
		CalnotiaI18N.setBundle(jComboBox1, rb, this.getClass().toString(),
							  "jComboBox1");
		//fit the specific input format to textfield from left to right side
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 255));

		getRootPane().setDefaultButton(jButtonOk);
		clpHead.addEscapeKeyListener( (JPanel) this.getContentPane(), new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				}
			}
		});

		jTextField1.setText(userName);
		// The backups are taken before any user edit; Ok compares against them.
		userNameBK = userName;
		jComboBox1.setSelectedIndex(iPermission);
		iPermissionBK = iPermission;

		// Called directly because the caret listener ignores the setText above, which runs while
		// the field lacks focus.
		jButtonOk.setEnabled(checkInputData());
	}

	/**
	 *
	 * @param e WindowEvent
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// Every activation puts focus in the user field.
			jTextField1.requestFocusInWindow();
		}
		super.processWindowEvent(e);
	}

	/*
		  *Clear all listeners to prepare graphics recycling
	 */
	private void preDispose() {
		clpHead.removeAllListener( (JPanel) this.getContentPane());
	}

	void jButtonOk_actionPerformed(ActionEvent e) {
		// Trims first, so both checks and the stored name use the trimmed text.
		jTextField1_focusLost(null);

		// string format error
		if (jTextField1.getText().trim().length() != 0 &&
			CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtAscii, jTextField1.getText())) {
			WinMsgBox.showDialog(clpHead, this, CalnotiaHead.getLabelForMsg(jLabelUser.getText()),
								 18);
			return;
		}

		// user name already in the table
		if (jTextField1.getText().trim().length() != 0 &&
			!jTextField1.getText().equals(userName) &&
			tableExistVector.contains(jTextField1.getText())
			) {
			WinMsgBox.showDialog(clpHead, this,
								 5522);
			return;
		}

		// The entry counts as changed when the name or the combo index differs from its backup.
		if ( (!userNameBK.equals(jTextField1.getText()))
			|| iPermissionBK != jComboBox1.getSelectedIndex()) {
			flagChanged = true;
		}
		selectedOK = true;
		userName = jTextField1.getText();
		iPermissionBK = jComboBox1.getSelectedIndex();

		preDispose();
		dispose();
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		// Cancel and Escape leave selectedOK false, and getUserName still returns the original
		// name.
		preDispose();
		dispose();
	}

	void escapeKey_actionPerformed(KeyEvent e) {
		preDispose();
		dispose();
	}

	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());
	}

	void jTextField1_caretUpdate(CaretEvent e) {
		// Ignores caret events from setText calls made while the field lacks focus, such as the
		// initial fill in init.
		if (!jTextField1.isFocusOwner()) {
			return;
		}
		jButtonOk.setEnabled(checkInputData());
	}

	private boolean checkInputData() {
		// Only the user name is required; any combo selection is accepted.
		if (jTextField1.getText().trim().length() == 0) {
			return false;
		}
		return true;
	}

	void jComboBox1_itemStateChanged(ItemEvent e) {
		// Skips the events fired while init selects the initial index.
		if (isFirst) {
			return;
		}
		jButtonOk.setEnabled(checkInputData());
	}
}
