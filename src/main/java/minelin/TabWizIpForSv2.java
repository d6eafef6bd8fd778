package minelin;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Wizard page that asks for the standby server's IP address and resolves that server's network
 * information from it.
 */
public class TabWizIpForSv2 extends JPanel implements CalnotiaPlugIF
{
	// For Panel
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelSerIP = new JLabel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private Border border1;
	// apply button, enabled when input data is present
	private JButton applyBtn = null;
	// CalnotiaHead
	private CalnotiaHead clpHead = null;

	// Constructor
	public TabWizIpForSv2 ()
	{
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String[] getTarget() {
		return null;
	}

	// Component initialization
	private void jbInit ()
		throws Exception
		{
		border1 = BorderFactory.createEmptyBorder (5, 10, 5, 10);
		setLayout (borderLayout1);
		jPanel1.setLayout (gridLayout1);
		// A width of 0 leaves the width to the BorderLayout NORTH slot; the height of 60 fits the
		// two grid rows.
		jPanel1.setPreferredSize (new Dimension (0, 60));
		gridLayout1.setColumns (1);
		gridLayout1.setRows (2);
		jLabelSerIP.setPreferredSize (new Dimension (150, 17));
		jLabelSerIP.setLabelFor (jTextField1);
		jLabelSerIP.setText ("待機系のIPアドレス");
		jTextField1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e)
			{
				jTextField1_focusLost(e);
			}
		});
		jTextField1.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		});
		jPanel3.setLayout (borderLayout3);
		jPanel2.setBorder (border1);
		jPanel3.setBorder (border1);
		add (jPanel1, BorderLayout.NORTH);
		jPanel1.add (jPanel2, null);
		jPanel1.add (jPanel3, null);
		jPanel3.add (jLabelSerIP, BorderLayout.WEST);
		jPanel3.add (jTextField1, BorderLayout.CENTER);
	}

	// Initialize the component
	private void init ()
	{
		// Settings of I18N for the component
		ResourceBundle rb = ResourceBundle.getBundle ("calnotia.resource.minelin");
		CalnotiaI18N.setBundle (jLabelSerIP, rb, this.getClass().toString(), "jLabelSevIP");
		// FmtIP0 formatting limited to 45 characters, which is long enough for an IPv6 address in
		// text form.
		jTextField1.setDocument (new CalnotiaTextFormat (CalnotiaTextFormat.FmtIP0, 45));
	}

	// Open
	public void openCB (JButton btn, CalnotiaHead head, String name, String type, String serverName)
	{
		// check if it's the first call
		if (applyBtn == null) {
			// first time: set variables
			applyBtn = btn;
			clpHead = head;
			// apply the default settings
			init ();
			// Disabled first so the button starts off before the input check below sets its real
			// state.
			this.applyBtn.setEnabled (false);
		}
		this.applyBtn.setEnabled (checkInputData());
		jTextField1.requestFocusInWindow();
	}

	// Apply
	public boolean applyBeforeCB ()
	{
		String ipAddress = jTextField1.getText().trim();

		// If the server 2 page was already opened and this address is one of its known IPs, the
		// address is accepted without checking it again.
		if (LiteCommon.tabDefSvr2HasOpen == true &&
				LiteCommon.inSvr2IPList (ipAddress) == true) {
			return true;
		}

		// Check - IP Format(The text is input)
		if (CalnotiaTextFormat.isInvalid (CalnotiaTextFormat.FmtIP0, ipAddress)) {
			WinMsgBox.showDialog (clpHead, this, 13);
			return false;
		} else if (LiteCommon.isValid (ipAddress) == false) {
		// Check - IP Format(netmask checked)
			WinMsgBox.showDialog (clpHead, this, 13);
			return false;
		}

		// Check - The IP address is not duplicated with the server's IP in the cluster.
		if (LiteCommon.inSvr1IPList(ipAddress)) {
			WinMsgBox.showDialog (clpHead, this, 9100);
			return false;
		}

		// Collect IP address information based on it. (standby system)
		String target[] = { null };
		target[0] = LiteCommon.svr1NetInfo.getSvrName();
		// On failure the dialog is given server 1's name, which fills the message's parameter.
		if (LiteCommon.svr2NetInfo.initSvrNetInfo (clpHead, ipAddress) == false) {
			WinMsgBox.showDialog (clpHead, this, target, 9101);
			return false;
		}

		// The address changed after the server 2 page was opened, so its IP list is cleared and
		// the change is flagged so it gets rebuilt.
		if (LiteCommon.tabDefSvr2HasOpen == true) {
			LiteCommon.svr2IPs.clear();	// empty the list
			LiteCommon.setHasSvrChangeValue(true);
		}

		return true;
	}

	// Apply
	public void applyCB ()
	{

	}

	// Close
	public boolean closeCB ()
	{
		return true;
	}

	// [SV IP ADDRESS box] focus is lost
	void jTextField1_focusLost (FocusEvent e)
	{
		jTextField1.setText (jTextField1.getText().trim());
	}

	// [SV IP ADDRESS box] caret is moved
	void jTextField1_caretUpdate (CaretEvent e)
	{
		// If the component does not have the focus, return
		if (jTextField1.isFocusOwner() == false) {
			return;
		}

		// [APPLY] button status setting
		// Check input data
		applyBtn.setEnabled (checkInputData());
	}

	// check input data
	private boolean checkInputData ()
	{
		// check the IP address input status
		if ( (jTextField1.getText() == null) ||
			 (jTextField1.getText().trim().length() == 0) ) {
			// IP address is not input
			return false;
		}

		return true;
	}
}
