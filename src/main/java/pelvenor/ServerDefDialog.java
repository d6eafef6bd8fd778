/*
 * Shows a modal dialog that takes a server name, validates it, and registers it in the cluster
 * configuration held by clpHead. Online, it also accepts a domain name or IP address and fetches
 * the server's network details. The constructor builds the layout and listeners through jbInit,
 * then init chooses the label, input format and description text from the online and Linux state.
 * Pressing OK classifies and validates the text, rejects duplicates, and calls createServer before
 * disposing. isOK, getTarget and getAddedServer report the outcome once the dialog has closed.
 */
package pelvenor;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;
import calnotia.WinWaitCursor;

import data.ServerObject;
import data.SvrNetInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * <p>
 * Dialog for adding a server to the cluster.
 * </p>
 */
public class ServerDefDialog extends JDialog {
	/**
	 * Field initializers run after the JDialog super constructor, so the content pane already
	 * exists when it is cast here.
	 */
	private JPanel contentPane = (JPanel) this.getContentPane();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JLabel inputLabel = new JLabel();
	private JLabel offLineInputLabel = new JLabel();
	private JLabel descriptionLabel = new JLabel();
	private JButton okBtn = new JButton();
	private JButton cancelBtn = new JButton();
	private JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private TitledBorder titleBorder = new TitledBorder("");
	private JSeparator separator = new JSeparator(JSeparator.VERTICAL);
	private LineBorder lineBorder = new LineBorder(Color.LIGHT_GRAY, 5);

	/**
	 * Set once in the constructor and never null afterwards; every label lookup, validation
	 * message and cluster call goes through it.
	 */
	private CalnotiaHead clpHead = null;
	/**
	 * Becomes true only on the successful end of okBtnActionPerformed, so cancel, Escape and any
	 * failed check leave it false.
	 */
	private boolean selectedOK = false;
	private String svrName = null;
	/**
	 * Cached by init, so the OK handler depends on init having run before it uses this for
	 * duplicate checks and createServer.
	 */
	private CalnotiaCfgClus ctClus = null;
	/**
	 * Replaced by a new object on every OK press, so a rejected attempt does not carry state into
	 * the next one.
	 */
	private ServerObject svrObj;

	/**
	 * Target server's name type
	 */
	private static final int SERVER_NAME = 1;
	/**
	 * DOMAIN_GRADE_LEN caps each dot-separated label of a domain name at 63 characters.
	 */
	private static final int DOMAIN_NAME = 2;
	private static final int IP_ADDRESS = 3;
	private static final int DOMAIN_GRADE_LEN = 63;
	public static final int IPV4 = 0;
	public static final int IPV6 = 1;

	/**
	 * <p>
	 * Constructor
	 * </p>
	 * 
	 * @param parent
	 *            Dialog
	 * @param head
	 *            Cliptrek Header Decription
	 * @throws HeadlessException
	 *             if the environment is headless
	 */
	public ServerDefDialog(Dialog parent, CalnotiaHead head)
			throws HeadlessException {
		// super must run first, so the null check on head can only follow it.
		super(parent);
		if (head == null) {
			throw new NullPointerException("Null parameter: CalnotiaHead");
		}
		this.clpHead = head;
		try {
			// jbInit leaves grid row 0 empty and puts the text field in row 1; init then adds the
			// label that suits the mode into row 0. Any exception is printed and the dialog stays
			// as far as it was built.
			jbInit();
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * component initialize
	 * </p>
	 */
	private void init() {
		// Each key is looked up under this class's toString as its section.
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(okBtn, rb, this.getClass().toString(), "okBtn");
		CalnotiaI18N.setBundle(cancelBtn, rb, this.getClass().toString(),
				"cancelBtn");
		CalnotiaI18N.setBundle(titleBorder, rb, this.getClass().toString(),
				"titleBorder");
		CalnotiaI18N
				.setBundle(this, rb, this.getClass().toString(), "jDialog");

		// overwrite input label according to online status
		if (clpHead.isOnline()) {
			CalnotiaI18N.setBundle(inputLabel, rb, this.getClass().toString(),
					"inputLabel");
			inputLabel.setLabelFor(this.jTextField1);
			contentPane.add(inputLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(6, 22, 5, 0), 0, 0));
			if (clpHead.isLinuxServer()) { // linux is case sensitive
				jTextField1.setDocument(new CalnotiaTextFormat(
						CalnotiaTextFormat.FmtHostName_IP_Domain,
						255));
			} else {
			jTextField1.setDocument(new CalnotiaTextFormat(
						CalnotiaTextFormat.FmtLowerHostName_IP_LowerDomain,
						255));
			}
			this.descriptionLabel.setText(CalnotiaI18N.getLabel(rb, this
					.getClass().toString(), "description_online"));
		} else {
			CalnotiaI18N.setBundle(offLineInputLabel, rb, this.getClass()
					.toString(), "offLineInputLabel");
			offLineInputLabel.setLabelFor(this.jTextField1);
			contentPane.add(offLineInputLabel, new GridBagConstraints(0, 0, 1,
					1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(6, 22, 5, 0), 0, 0));
			if (clpHead.isLinuxServer()) {
				jTextField1.setDocument(new CalnotiaTextFormat(
						CalnotiaTextFormat.FmtHostName,
						255));
			} else {
			jTextField1.setDocument(new CalnotiaTextFormat(
						CalnotiaTextFormat.FmtLowerHostName,
						63));
			}
			this.descriptionLabel.setText(CalnotiaI18N.getLabel(rb, this
					.getClass().toString(), "description_offline"));
		}
		this.ctClus = clpHead.getCfgCluster();

		// set Default Button
		getRootPane().setDefaultButton(okBtn);
		okBtn.requestFocusInWindow();

		// Escape closes the dialog without setting selectedOK, the same as Cancel.
		clpHead.addEscapeKeyListener(
				(JPanel) this.getContentPane(), new KeyAdapter () {
					public void keyPressed (KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							escapeKey_actionPerformed (e);
						}
					}
				});

		jTextField1.requestFocusInWindow();
	}

	/**
	 * <p>
	 * component define
	 * </p>
	 * 
	 * @throws Exception
	 *             in case of exception
	 */
	private void jbInit() throws Exception {
		initComponent();
		initListener();
	}

	/**
	 * <p>
	 * OK Button Event Listen Process
	 * </p>
	 * 
	 * @param e
	 *            OK Button high light Event
	 */
	private void okBtnActionPerformed(ActionEvent e) {
		this.svrName = jTextField1.getText();
		svrObj = new ServerObject(clpHead);
		char[] sName = svrName.toCharArray();
		int typeName = -1;
		if (clpHead.isOnline()) {
			if (svrName.indexOf(":") >=0) {
				typeName = IP_ADDRESS;
			} else if (svrName.indexOf(".") > 0) {
				// Each non-letter sets IP_ADDRESS, and the first letter overrides that with
				// DOMAIN_NAME and stops the loop.
				for (int index=0; index < sName.length; index++) {
					if (Character.isLetter(sName[index])) {
						typeName = DOMAIN_NAME;
						break;
					} else {
						typeName = IP_ADDRESS;
					}
				}
			} else {
				typeName = SERVER_NAME;
			}

			// On any failed check, a message box is shown, the text is selected and the handler
			// returns with the dialog still open.
			boolean msgBoolean = false;
			switch (typeName) {
			case SERVER_NAME:
				if (clpHead.isLinuxServer()) {
							msgBoolean = CalnotiaTextFormat.isInvalid(
									CalnotiaTextFormat.FmtHostName, svrName);
						} else {
					msgBoolean = CalnotiaTextFormat.isInvalid(
						CalnotiaTextFormat.FmtLowerHostName, svrName);
				}
				if (msgBoolean) {
					WinMsgBox.showDialog(clpHead, this,
							11);
					jTextField1.requestFocusInWindow();
					jTextField1.selectAll();
					return;
				}
				// Only the plain server name branch stores the typed text in svrObj here.
				svrObj.setName(svrName);
				break;
			case DOMAIN_NAME:
				// The split uses a literal dot. A 64-character label anywhere gives message 3025
				// before the full-domain format check runs.
				String[] domainStr = svrName.split("\\.");
				for (int index=domainStr.length-1; index >=0; index--) {
					if (domainStr[index].length() > DOMAIN_GRADE_LEN) {
						WinMsgBox.showDialog(clpHead, this,
								3025);
						jTextField1.requestFocusInWindow();
						jTextField1.selectAll();
						return;
					}
				}
				msgBoolean = CalnotiaTextFormat.isInvalid(
						CalnotiaTextFormat.FmtDomainName, svrName);
				if (msgBoolean) {
					WinMsgBox.showDialog(clpHead, this,
							3024);
					jTextField1.requestFocusInWindow();
					jTextField1.selectAll();
					return;
				}
				break;
			case IP_ADDRESS:
				msgBoolean = CalnotiaTextFormat.isInvalid(
						CalnotiaTextFormat.FmtIP, svrName);
				if (msgBoolean) {
					WinMsgBox.showDialog(clpHead, this,
							13);
					jTextField1.requestFocusInWindow();
					jTextField1.selectAll();
					return;
				}
				break;
			default:
			}
		} else {
			// Offline, only a host name is accepted, checked against the same Linux-dependent
			// format as the online SERVER_NAME case.
			boolean msgBoolean = false;
			if (clpHead.isLinuxServer()) {
				if (CalnotiaTextFormat.isInvalid(
						CalnotiaTextFormat.FmtHostName, jTextField1.getText())) {
					WinMsgBox.showDialog(clpHead, this,
							11);
					jTextField1.requestFocusInWindow();
					jTextField1.selectAll();
					return;
				}
			} else if (CalnotiaTextFormat.isInvalid(
					CalnotiaTextFormat.FmtLowerHostName, jTextField1.getText())) {
				WinMsgBox.showDialog(clpHead, this,
						11);
				jTextField1.requestFocusInWindow();
				jTextField1.selectAll();
				return;
			}
			svrObj.setName(svrName);
		}

		// create here and show wait, and dispose when catch exception or end.
		clpHead.getCfgCluster();
		// Started before the cluster and network calls. The finally block interrupts it on every
		// exit, including the early returns.
		WinWaitCursor winCur = new WinWaitCursor(this);
		winCur.start();
		String[] svrNames = { this.svrName };
		try {
			SvrNetInfo svrNetInfo = null;
			// Rejects a duplicate of the typed text before any network work is done.
			if (ctClus.isExistServer(svrName)) {
				WinMsgBox.showDialog(clpHead, this, 6);
				jTextField1.requestFocusInWindow();
				jTextField1.selectAll();
				return;
			}
			if (clpHead.isOnline()) {
				// Only the exception matters and the address itself is discarded. An IP literal is
				// parsed without a DNS lookup.
				if (typeName == IP_ADDRESS) {
					try {
						InetAddress.getByName(svrName).getHostAddress();
					} catch (UnknownHostException e1) {
						WinMsgBox.showDialog(clpHead, this,
								13);
						jTextField1.requestFocusInWindow();
						jTextField1.selectAll();
						return;
					}
				}
				// If network info fails, domain and IP input abort with 8001. A plain server name
				// asks with 3026 and goes on only on YES or OK, so it can be added without network
				// info. On success, Windows servers get initSDInfo and others get initDevInfo.
				if (!svrObj.initNetInfo(svrName)) {
					if (typeName != SERVER_NAME) {
							WinMsgBox.showDialog(clpHead, this, svrNames,
								8001);
						jTextField1.requestFocusInWindow();
						jTextField1.selectAll();
						return;
					} else {
						int option = WinMsgBox.showDialog(clpHead, this,
								svrNames, 3026);
						if (option != JOptionPane.YES_OPTION
								&& option != JOptionPane.OK_OPTION) {
							jTextField1.requestFocusInWindow();
							jTextField1.selectAll();
							return;
						}
					}
				} else {
					// Initialize ShutdownInfo after finished initNetInfo
					if (clpHead.isWindowsServer()) {
						svrObj.initSDInfo();
					} else {
						svrObj.initDevInfo();
					}
				}
			}
			// Repeats the duplicate check with the name svrObj now holds, which catches a name
			// that differs from the typed text.
			if (ctClus.isExistServer(svrObj.getName())) {
				WinMsgBox.showDialog(clpHead, this, 6);
				jTextField1.requestFocusInWindow();
				jTextField1.selectAll();
				return;
			}
			ctClus.createServer(svrObj.getName());
		} finally {
			winCur.interrupt();
			winCur = null;
		}
		// Reached only when no check returned early inside the try block.
		clpHead.LOG(8, getClass().getName() + " :: "
				+ "ServerDefDialog dispose");
		this.selectedOK = true;
		dispose();
	}

	/**
	 * <p>
	 * called by cancelBtn
	 * </p>
	 */
	private void cancelBtnActionPerformed(ActionEvent e) {
		dispose();
	}

	/**
	 * <p>
	 * Event for server name input textfield
	 * </p>
	 * 
	 * @param e
	 *            TextField Change Event
	 */
	private void jTextField1_caretUpdate(CaretEvent e) {
		// Caret updates while the field lacks focus are ignored, so text changed by code does not
		// alter the button state.
		if (!jTextField1.isFocusOwner()) { // if by synchronization, return
			return;
		}
		// Whitespace-only text such as "   " trims to length 0 and keeps OK disabled.
		if (jTextField1.getText().trim().length() == 0) {
			okBtn.setEnabled(false);
		} else {
			okBtn.setEnabled(true);
		}
	}

    private void escapeKey_actionPerformed (KeyEvent e) {
        dispose();
    }

	/**
	 * <p>
	 * Listener defined here
	 * </p>
	 */
	private void initListener() {
		// Each listener only forwards to its private handler, so behaviour lives in those methods.
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okBtnActionPerformed(e);
			}
		});
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelBtnActionPerformed(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				jTextField1_caretUpdate(e);
			}
		});
	}

	/**
	 * <p>
	 * define component's style and layout
	 * </p>
	 */
	private void initComponent() {
		// Being modal, setVisible blocks the caller until dispose, after which isOK can be read.
		this.setModal(true);
		contentPane.setLayout(gridBagLayout1);
		// These English texts are defaults that init overwrites from the resource bundle.
		this.setTitle("Server Add");

		inputLabel
				.setText("Input server name, domain name or IP address:");
		offLineInputLabel.setText("Input server name:");
		// This replaces the field's initial border. That matters because init localizes the
		// titleBorder field, and it must be the border actually shown.
		titleBorder = BorderFactory.createTitledBorder("Description");
		jPanel1.setBorder(titleBorder);
		jPanel1.setLayout(borderLayout1);
		jPanel1.setPreferredSize(new Dimension(405, 170));
		jPanel2.setLayout(gridBagLayout2);
		jPanel2.setDebugGraphicsOptions(javax.swing.DebugGraphics.NONE_OPTION);
		okBtn.setText("OK");
		// Starts disabled, so Enter or a click does nothing until text is typed.
		okBtn.setEnabled(false);
		okBtn.setPreferredSize(new java.awt.Dimension(100, 30));
		cancelBtn.setText("Cancel");
		cancelBtn.setPreferredSize(new java.awt.Dimension(100, 30));
		separator.setBorder(lineBorder);

		descriptionLabel.setVerticalAlignment(SwingConstants.TOP);
		jPanel1.add(descriptionLabel, BorderLayout.CENTER);

		jPanel2.add(okBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 100, 0, 0), 0, 0));
		jPanel2.add(cancelBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 12, 0, 0), 0, 0));
		// Grid rows, top to bottom: 0 input label (added by init), 1 text field, 2 description, 3
		// separator, 4 buttons.
		contentPane.add(jTextField1, new GridBagConstraints(0, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 22, 19, 23), 0, 4));
		contentPane.add(jPanel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 22, 7, 23), 0, 0));
		contentPane.add(separator, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(
						0, 0, 1, 0), 0, 1));
		contentPane.add(jPanel2, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(
						0, 45, 10, 19), 0, 0));
		this.setResizable(false);
		pack();
	}

	/**
	 * <p>
	 * get target server's name
	 * </p>
	 * 
	 * @return target server's name
	 */
	public String getTarget() {
		// svrObj is assigned only once OK has been pressed, so this relies on the dialog having
		// been confirmed.
		return this.svrObj.getName();
	}

	/**
	 * <p>
	 * judge whether selected OK or cancel
	 * </p>
	 * 
	 * @return true if selected OK, else false
	 */
	public boolean isOK() {
		// True only after createServer ran for the entered server.
		return this.selectedOK;
	}

	/**
	 * @return target server added
	 */
	public ServerObject getAddedServer() {
		// Returns the object from the last OK press. After a failed attempt followed by Cancel,
		// that is the rejected attempt's object.
		return this.svrObj;
	}
}
