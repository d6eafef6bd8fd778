package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import fenrilor.FormAttachment;
import fenrilor.FormData;
import fenrilor.FormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * The migration Tab frame.
 */
	final public class TabClusWinMigration extends JPanel implements CalnotiaPlugIF {
	/** Path of migration tab */
	private static final String MIGRATION_PATH = "cluster/migration/";

	/** The migration type of Quick migration */
	private static final int TYPE_QUICK_MIGRATION = 0;
	/** The migration type of Live migration */
	private static final int TYPE_LIVE_MIGRATION = 1;
	/** The migration type of no selection */
	private static final int TYPE_NO_SELECTION = -1;
	/** The temp property name for account */
	private static final String ACCOUNT_KEY = "account";
	/** The temp property name for password */
	private static final String PASSWORD_KEY = "password";
/** Instance of calnotia header */
	final private CalnotiaHead clpHead;
	/** Instance of cluster configuration */
	final private CalnotiaCfgClus clus;

	/** The first time flag */
	private boolean isFirst = true;

	/** The apply button */
	private JButton applyBtn = null;

	private JLabel typeLabel = new JLabel();
	private JLabel accountLabel = new JLabel();
	private JLabel passLabel = new JLabel();
	private JComboBox typeComboBox = new JComboBox();
	private JTextField accountField = new JTextField();
	private JPasswordField passField = new JPasswordField();
	private JButton passChangeBtn = new JButton();

	/**
	 * Constructor
	 * 
	 * @param wiz Whether to activate in wizard or not
	 * @param clpHead Instance of header
	 */
	public TabClusWinMigration(boolean wiz, CalnotiaHead clpHead) {
		super();
		this.clpHead = clpHead;
		this.clus = clpHead.getCfgCluster();

		initI18N();
		jbInit();
		init();
	}

	private void initI18N() {
		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(typeLabel, rb, getClass().toString(), "typeLabel");
		CalnotiaI18N.setBundle(accountLabel, rb, getClass().toString(), "accountLabel");
		CalnotiaI18N.setBundle(passLabel, rb, getClass().toString(), "passLabel");

		CalnotiaI18N.setBundle(passChangeBtn, rb, getClass().toString(), "passChangeBtn");
	}

	private void jbInit() {
		typeLabel.setLabelFor(typeComboBox);
		accountLabel.setLabelFor(accountField);

		super.setLayout(new FormLayout());
		FormData typeComboBoxFormData = new FormData();
		typeComboBoxFormData.top = new FormAttachment(0, 25);
		typeComboBoxFormData.right = new FormAttachment(100, -25);
		// The left edge sits 320 pixels left of the combo box's own right edge, giving it a fixed
		// width while it stays anchored 25 pixels from the panel's right side.
		typeComboBoxFormData.left = new FormAttachment(typeComboBox, -320, 131072);
		super.add(typeComboBox, typeComboBoxFormData);

		FormData typeLabelFormData = new FormData();
		typeLabelFormData.top = new FormAttachment(typeComboBox, 0, 128);
		typeLabelFormData.left = new FormAttachment(0, 25);
		super.add(typeLabel, typeLabelFormData);

		FormData accountFieldFormData = new FormData();
		accountFieldFormData.top = new FormAttachment(typeComboBox, 15, 1024);
		accountFieldFormData.right = new FormAttachment(typeComboBox, 0, 131072);
		accountFieldFormData.left = new FormAttachment(typeComboBox, 0, 16384);
		accountFieldFormData.bottom = new FormAttachment(accountField, 26, 128);
		super.add(accountField, accountFieldFormData);

		FormData accountLabelFormData = new FormData();
		accountLabelFormData.top = new FormAttachment(accountField, 0, 128);
		accountLabelFormData.left = new FormAttachment(typeLabel, 0, 16384);
		super.add(accountLabel, accountLabelFormData);

		FormData passChangeBtnFormData = new FormData();
		passChangeBtnFormData.right = new FormAttachment(accountField, 0, 131072);
		passChangeBtnFormData.top = new FormAttachment(accountField, 15, 1024);
		super.add(passChangeBtn, passChangeBtnFormData);

		FormData passFieldFormData = new FormData();
		passFieldFormData.top = new FormAttachment(passChangeBtn, 0, 128);
		passFieldFormData.right = new FormAttachment(passChangeBtn, 0, 16384);
		passFieldFormData.left = new FormAttachment(accountField, 0, 16384);
		passFieldFormData.bottom = new FormAttachment(passChangeBtn, 0, 1024);
		super.add(passField, passFieldFormData);

		FormData passLabelFormData = new FormData();
		passLabelFormData.top = new FormAttachment(passField, 0, 128);
		passLabelFormData.left = new FormAttachment(accountLabel, 0, 16384);
		super.add(passLabel, passLabelFormData);
	}

	/**
	 * Initialization of frame
	 */
	private void init() {
		// The account is limited to 31 ASCII characters and the password to 255 characters of any
		// kind.
		accountField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtAscii, 31));
		passField.setDocument(new CalnotiaTextFormat(null, 255));
		// The password can only be set through the change dialog opened by passChangeBtn, never
		// typed here.
		passField.setEditable(false);
		passField.setEnabled(false);

		passChangeBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				passBtnPerformed(e);
			}
		});

		typeComboBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				typeStateChanged(e);
			}
		});
		accountField.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				accountUpdate(e);
			}
		});
		accountField.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
			}

			public void focusLost(FocusEvent e)
			{
				// Trimming on focus loss keeps the shown text in step with the trimmed value that
				// applyCB saves.
				accountField.setText(accountField.getText().trim());
			}
		});

		addMigrationItems();
		initValue();
	}

	/**
	 * Open the callback function for migration tab
	 * 
	 * @param applyButton The Apply button
	 * @param calnoTiaHead The instance of the header
	 * @param name The name of configuration file
	 * @param type The type of configuration file
	 * @param serverName Server name
	 */
	public void openCB(JButton applyButton, CalnotiaHead calnoTiaHead, String name, String type, String serverName)
	{
		// The Apply button is captured only on the first open; later calls reuse it and just
		// disable it again.
		if (applyBtn == null)
		{
			applyBtn = applyButton;
			isFirst = false;
		}

		// Disable Apply Button
		applyBtn.setEnabled(false);

		typeComboBox.requestFocus();
	}

	/**
	 * Check the callback function for migration tab
	 * 
	 * @return "true" if successful; "false" if failed
	 */
	public boolean applyBeforeCB() {
		// An empty combo box (policy list count missing or zero) yields TYPE_NO_SELECTION, which
		// skips validation and makes applyCB remove the stored type.
		int type = (typeComboBox.getItemCount() > 0) ? ((ListItem)typeComboBox.getSelectedItem()).type : TYPE_NO_SELECTION;

		if(TYPE_LIVE_MIGRATION == type) {
			if ((accountField.getText().trim()).length() < 1) {
				WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, this), 2026);
				accountField.requestFocus();
				return false;
			}
			else if(((String)passField.getClientProperty(PASSWORD_KEY)).length() < 1) {
				WinMsgBox.showDialog(clpHead, this, clpHead.getTabTitle(false, this), 2027);
				passChangeBtn.requestFocus();
				return false;
			}
		}
		return true;
	}

	/**
	 * Apply the callback function for migration tab
	 */
	public void applyCB() {
		int type = (typeComboBox.getItemCount() > 0) ? ((ListItem)typeComboBox.getSelectedItem()).type : TYPE_NO_SELECTION;
		if(type != TYPE_NO_SELECTION) {
			clus.setProperty(MIGRATION_PATH + "type", Integer.toString(type));
		}
		else {
			clus.removeProperty(MIGRATION_PATH + "type");
		}

		// Username and password are kept only for live migration; any other type removes them so
		// stale credentials do not stay in the configuration.
		if(TYPE_LIVE_MIGRATION == type) {
			clus.setProperty(MIGRATION_PATH + "username", accountField.getText().trim());
			clus.setProperty(MIGRATION_PATH + "password", (String)passField.getClientProperty(PASSWORD_KEY));
		}
		else {
			clus.removeProperty(MIGRATION_PATH + "username");
			clus.removeProperty(MIGRATION_PATH + "password");
		}
	}

	/**
	 * Close the callback function for migration tab
	 * 
	 * always return "true"
	 */
	public boolean closeCB() {
		// Nothing to do.
		return true;
	}

	/**
	 * Get target
	 * 
	 * always return "null".
	 */
	public String[] getTarget() {
		// Nothing to do.
		return null;
	}

	/**
	 * Add all items to the combo box
	 */
	private void addMigrationItems()
	{
		typeComboBox.removeAllItems();

		String pathTypeList = MIGRATION_PATH + "typelist/";
		String pathListNum = pathTypeList + "listnum";
		String pathName = "/name";
		String pathValue = "/value";
		String sListNum = clus.getPolicyProperty(pathListNum);
		int listNum = 0;
		if (sListNum != null && sListNum.length() > 0)
		{
			// A non-numeric list count throws NumberFormatException. Each entry i reads
			// typelist/list<i>/name and typelist/list<i>/value; a missing entry makes trim throw.
			listNum = Integer.parseInt(sListNum);
		}
		else
		{
			// When the count is missing the loop adds nothing, leaving the combo box empty.
			clpHead.LOG(1, "Cannot get the policy" + "(DB LEVEL).");
		}
		for (int i = 0; i < listNum; i++)
		{
			String name = clus.getPolicyProperty(pathTypeList + "list" + i + pathName).trim();
			int type = Integer.parseInt(clus.getPolicyProperty(pathTypeList + "list" + i + pathValue).trim());
			// Add to combo box
			typeComboBox.addItem(new ListItem(name, type));
		}
	}

	/**
	 * Update the form as per the item selected
	 * 
	 * @param type The migration type
	 */
	private void migrationItemChange(int type) {
		boolean liveType = (TYPE_LIVE_MIGRATION == type);

		accountLabel.setEnabled(liveType);
		accountField.setEnabled(liveType);
		passLabel.setEnabled(liveType);
		passChangeBtn.setEnabled(liveType);

		if(liveType) {
			String userName = clus.getProperty(MIGRATION_PATH + "username");
			if(userName != null && userName.trim().length() > 0) {
				accountField.setText(userName.trim());
				accountField.putClientProperty(ACCOUNT_KEY, userName.trim());
			}
			else {
				accountField.setText("");
				accountField.putClientProperty(ACCOUNT_KEY, "");
			}
			String pwd = clus.getProperty(MIGRATION_PATH + "password");
			if(pwd != null && pwd.trim().length() > 0) {
				// The field shows the constant PASSWORD_KEY as placeholder text, never the stored
				// password; the real value lives only in the PASSWORD_KEY client property, which
				// applyBeforeCB and applyCB read.
				passField.setText(PASSWORD_KEY);
				passField.putClientProperty(PASSWORD_KEY, pwd);
			}
			else {
				passField.setText("");
				passField.putClientProperty(PASSWORD_KEY, "");
			}
		}
		else {
			accountField.setText("");
			passField.setText("");
		}
		// Switching type always marks the tab as changed; applyBtn is still null during
		// construction.
		if (applyBtn != null) applyBtn.setEnabled(true);
	}

	/**
	 * Initialize the forms value as per migration type
	 */
	private void initValue() {
		String migrationType = clus.getProperty(MIGRATION_PATH + "type");
		if(migrationType != null) {
			migrationType = migrationType.trim();
		}
		String userName = clus.getProperty(MIGRATION_PATH + "username");
		if(userName != null) {
			userName = userName.trim();
		}
		String password = clus.getProperty(MIGRATION_PATH + "password");
		if(password != null) {
			password = password.trim();
		}

		// With no stored type the form is laid out as quick migration, and the combo box keeps its
		// default first entry.
		int type = TYPE_QUICK_MIGRATION;
		if(migrationType != null && migrationType.length() > 0) {
			// A stored type that is not an integer makes parseInt throw during construction.
			type = Integer.parseInt(migrationType);

			int l = typeComboBox.getItemCount();
			for(int i=0;i<l;i++) {
				// If several policy entries share the same type value, the last match ends up
				// selected; if none match, the selection stays unchanged while the form still
				// follows the stored type.
				if(type == ((ListItem)typeComboBox.getItemAt(i)).type) {
					typeComboBox.setSelectedIndex(i);
				}
			}
		}

		// migrationItemChange clears both fields when the type is not live, but the stored
		// username and password are then written back below regardless of type, so the client
		// properties always hold a String after this method.
		migrationItemChange(type);
		if(userName != null && userName.length() > 0) {
			accountField.setText(userName);
			accountField.putClientProperty(ACCOUNT_KEY, userName);
		}
		else {
			accountField.putClientProperty(ACCOUNT_KEY, "");
		}
		if(password != null && password.length() > 0) {
			passField.setText(PASSWORD_KEY);
			passField.putClientProperty(PASSWORD_KEY, password);
		}
		else {
			passField.putClientProperty(PASSWORD_KEY, "");
		}
	}

	/**
	 * The event action for password change button
	 * 
	 * @param e Instance of action event
	 */
	private void passBtnPerformed(ActionEvent e) {
		PropClusPasswdChangeM dlg = new PropClusPasswdChangeM(clpHead.getOwnerDialog(this), clpHead, "");

		clpHead.showDialog(clpHead.getOwnerDialog(this), dlg);

		if(dlg.isSelectedOK()) {
			String pwd = dlg.getNewPassword();
			// An empty new password clears the placeholder so the field shows that no password is
			// set.
			if(pwd.length() > 0) {
				passField.setText(PASSWORD_KEY);
			}
			else {
				passField.setText("");
			}
			// Apply is enabled only when the new password differs from the one held before this
			// dialog, so the comparison must run before the client property is overwritten below.
			if(!pwd.equals(passField.getClientProperty(PASSWORD_KEY)))
				applyBtn.setEnabled(true);
			passField.putClientProperty(PASSWORD_KEY, pwd);
		}

		passChangeBtn.requestFocus();
	}

	/**
	 * The event action for migration type changed
	 * 
	 * @param e Instance of item event
	 */
	private void typeStateChanged(ItemEvent e)
	{
		// isFirst stays true until the first openCB supplies the Apply button, so item events
		// fired while the constructor fills and selects the combo box are ignored here; without
		// this guard migrationItemChange would run during construction and overwrite the values
		// that initValue loads.
		if(isFirst) {
			return;
		}
		
		int type = (typeComboBox.getItemCount() > 0) ? ((ListItem)typeComboBox.getSelectedItem()).type : TYPE_NO_SELECTION;
		if(type != TYPE_NO_SELECTION)
			migrationItemChange(type);
	}

	/**
	 * The event action for account name updated
	 * 
	 * @param e Instance of caret event
	 */
	private void accountUpdate(CaretEvent e)
	{
		// Caret events also fire on programmatic setText calls from initValue and
		// migrationItemChange; only edits made while the field has focus count as user changes.
		if (!accountField.isFocusOwner()) return;
		String current = accountField.getText().trim();
		// ACCOUNT_KEY holds the last trimmed account text seen, so Apply is enabled only when the
		// text really changes, not on every caret move.
		String last = (String)accountField.getClientProperty(ACCOUNT_KEY);
		if(!current.equals(last)) applyBtn.setEnabled(true);
		accountField.putClientProperty(ACCOUNT_KEY, current);
	}

	/**
	 * Inner class to item in combo box
	 */
	final private class ListItem
	{
		/** The item name */
		final private String name;
		/** The item type */
		final private int type;

		/**
		 * Constructor
		 * 
		 * @param name The name
		 * @param type The type
		 */
		private ListItem(String name, int type)
		{
			this.name = name;
			this.type = type;
		}

		/**
		 * Returns the item name shown in the combo box
		 */
		public String toString()
		{
			return name;
		}
	}
}
