/*
 * Modal dialog in which the user picks between the default address, represented by null, and one
 * specific IP address typed in or chosen from an editable combo box. The constructor lays out the
 * components in jbInit and then, in init, loads localized texts, fills the list and wires the
 * listeners. The combo lists the server addresses reported by SvrNetInfo for the root URL's host,
 * minus those returned by getFipAndVip. After the dialog closes, getIP reports the choice. OK
 * stores a new value only if doCheck passes; Cancel and Escape close the dialog and keep the value
 * passed in.
 */
package calnotia;

import data.NetInfo;
import data.SvrNetInfo;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;



public class IPDefineDialog extends JDialog
{

	private JButton jButtonOk = new JButton();

	private JButton jButtonCancel = new JButton();

	private JLabel jLabelPaddress=new JLabel();

	private JComboBox ipComboBox=new JComboBox();


	private JRadioButton useIpBtn = new JRadioButton ();

	private JRadioButton setIpBtn = new JRadioButton ();

	private ButtonGroup btnGroup = new ButtonGroup();


	private CalnotiaHead clpHead = null;


	/**
	 * Holds both the starting value and the result. null selects the default-address radio button,
	 * and only a successful OK changes it.
	 */
	private String ipAddress =null;


	/**
	 * Any exception thrown during setup is printed and swallowed, so the dialog can still be shown
	 * after only partial setup.
	 */
	public IPDefineDialog(Dialog parent,CalnotiaHead head,String ip)throws HeadlessException
	{
		super(parent);
		head.getTopFrame();
		clpHead = head;
		ipAddress =ip;
		try
		{
			jbInit();
			init();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Meant to be read after the dialog closes. It still returns the constructor's value when the
	 * dialog was cancelled or escaped.
	 */
	public String getIP()
	{
		return ipAddress;
	}




	private void jbInit() throws Exception {
		// Being modal, showing the dialog blocks the caller until dispose is called.
		this.setModal(true);

		this.setTitle("Select IP address");


		jButtonOk.setText("Ok");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed( e );
			}
		} );
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed( e );
			}
		} );

		jLabelPaddress.setText("IP address");
		// Editable, so an address that is not in the list can be typed in.
		ipComboBox.setEditable(true);

		this.getContentPane().setLayout(new GridBagLayout());

		JPanel bntPanel = new JPanel();
		bntPanel.setLayout( new FlowLayout());
		bntPanel.add(jButtonOk,  null);
		bntPanel.add(jButtonCancel,  null);

		jButtonOk.setPreferredSize(new Dimension(95, 26));
		jButtonOk.setPreferredSize(new Dimension(95, 26));

		this.getContentPane().add(jLabelPaddress,new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(20, 10, 0, 5), 0, 0));


		this.getContentPane().add(useIpBtn,new GridBagConstraints(0, 1, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 25, 0, 25), 0, 0));

		this.getContentPane().add(setIpBtn,new GridBagConstraints(0, 2, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 25, 0, 25), 0, 0));

		this.getContentPane().add(ipComboBox, new GridBagConstraints(0, 3, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 45, 0, 25), 0, 0));

		this.getContentPane().add(bntPanel,new GridBagConstraints(0, 4, 2, 1, 1.0,
				1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
				new Insets(25, 0, 5, 5), 0, 0));


		// The group makes the two radio buttons mutually exclusive.
		btnGroup.add(setIpBtn);
		btnGroup.add(useIpBtn);

		ipComboBox.setPreferredSize(new Dimension(350, 24));
		JTextField textField = (JTextField)ipComboBox.getEditor().getEditorComponent();

		// Replaces the editor's document with a CalnotiaTextFormat built from FmtIP and 45, so
		// typed input goes through that format.
		textField.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP,45));

		// Pressing Enter triggers OK, with the same doCheck validation.
		this.getRootPane().setDefaultButton(jButtonOk);


		// Escape closes the dialog like Cancel, leaving ipAddress unchanged.
		clpHead.addEscapeKeyListener(  (JPanel) this.getContentPane() , new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE ) {
				escapeKey_actionPerformed(e);
			}
		}
		} );

		this.pack();

	}


	/**
	 * Runs after jbInit. The bundle texts, looked up by class name and component key, replace the
	 * English defaults set there.
	 */
	private void init()
	{
		int i=0;
		ResourceBundle rb = clpHead.getI18N();
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(),	"jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jLabelPaddress, rb, this.getClass().toString(), "jLabelPaddress");
		CalnotiaI18N.setBundle(useIpBtn, rb, this.getClass().toString(), "useIpBtn");
		CalnotiaI18N.setBundle(setIpBtn, rb, this.getClass().toString(), "setIpBtn");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		// Addresses that must not be offered in the list.
		List<InetAddress> ipNotUse = clpHead.getWinMenu().getFipAndVip();

		SvrNetInfo srvinfo = new SvrNetInfo();

		String host = this.clpHead.getRootUrl().getHost();

		// strip the brackets around an IPv6 literal
		if( host.contains("[") )
			host = host.substring(1, host.length()-1);

		// Receives the host without IPv6 brackets, e.g. "[::1]" becomes "::1".
		srvinfo.initSvrNetInfo(clpHead,host);

		Vector<NetInfo> netVec = srvinfo.getAddressInfos();

		String ipTmp= null;

		InetAddress inetTmp = null;

		// Each address is turned into an InetAddress so that exclusion compares addresses rather
		// than strings. An address that cannot be resolved is logged and skipped.
		for(i=0;i< netVec.size();i++)
		{
			ipTmp = netVec.get(i).getIpAddress();
			try {

				inetTmp = InetAddress.getByName(ipTmp);

				if( !ipNotUse.contains(inetTmp) )
					ipComboBox.addItem( ipTmp );
			}
			catch (UnknownHostException e) {
				clpHead.LOG(4,"IPDefineDialog.init UnknownHostException:"+e);
			}
		}
		// A null value starts in default mode with the combo disabled. Otherwise the specific-IP
		// button is chosen and the value is shown; an editable combo accepts a value even when it
		// is not in the list.
		if ( ipAddress == null )
		{
			useIpBtn.setSelected(true);
			ipComboBox.setEnabled(false);
		}
		else
		{
			setIpBtn.setSelected(true);
			ipComboBox.setSelectedItem(ipAddress);
		}

		// Switching to a specific IP disables OK while the selection is empty, so an empty choice
		// cannot be confirmed until something is typed or picked.
		setIpBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				ipComboBox.setEnabled(true);
			    if (null == ipComboBox.getSelectedItem() || "".equals( ipComboBox.getSelectedItem().toString()))
			    {
			    	jButtonOk.setEnabled(false);
			    }
			}
		});

		// Default mode needs no address, so OK is re-enabled.
		useIpBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				if (! jButtonOk.isEnabled())
				{
					jButtonOk.setEnabled(true);
				}
				ipComboBox.setEnabled(false);
			}
		});


		// Any key release re-enables OK, even if the field is now empty; doCheck catches that case
		// when OK is pressed.
		ipComboBox.getEditor().getEditorComponent().addKeyListener(new KeyAdapter()
			{
				public void keyReleased(KeyEvent e)
				{
					jButtonOk.setEnabled(true);
				}
			}
		);

		ipComboBox.addItemListener( new ItemListener(){
			public void itemStateChanged(ItemEvent e)
			{
				jButtonOk.setEnabled(true);
			}
		});
	}

	/**
	 * Each time the window is activated, focus moves to the combo box.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		if( e.getID()== WindowEvent.WINDOW_ACTIVATED)
			ipComboBox.requestFocusInWindow();
		super.processWindowEvent(e);
	}


	/**
	 * The dialog stays open when validation fails. On success it stores the combo's text in
	 * specific mode, or null in default mode.
	 */
	void jButtonOk_actionPerformed(ActionEvent e) {
		if( doCheck() ){
			if ( setIpBtn.isSelected() )
			{
				ipAddress =ipComboBox.getSelectedItem().toString();
			}
			else
			{
				ipAddress=null;
			}
			dispose();
		}
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		dispose();
	}

	void escapeKey_actionPerformed(KeyEvent e) {
		dispose();
	}

	/**
	 * Fails only in specific mode, when the selection is null or empty or
	 * CalnotiaTextFormat.isInvalid rejects it for FmtIP. On failure it shows message 13 and
	 * returns focus to the combo.
	 */
	public boolean doCheck()
	{
		if (setIpBtn.isSelected() &&
			(null == ipComboBox.getSelectedItem()  ||
			"".equals(ipComboBox.getSelectedItem().toString()) ||
			CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP, ipComboBox.getSelectedItem().toString() ) ))
		{
			WinMsgBox.showDialog(this.clpHead,this,13);
			ipComboBox.requestFocusInWindow();
			return false;
		}
		return true;
	}

}
