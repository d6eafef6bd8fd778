/*
 * Edits the IP address and port of a monitor resource in two text fields, in either wizard mode or
 * properties mode. openCB runs init once, which fills the fields from the cluster configuration
 * and records their text as baselines; caret events in the fields then drive the apply button.
 * applyBeforeCB trims and validates both fields, applyCB writes both values under the parameters
 * path and resets the baselines, and getTarget joins the stored values as address:port.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParamsmtpw
	extends JPanel
	implements CalnotiaPlugIF
{
	/**
	 * Maximum lengths handed to the text documents that init installs on the IP and port fields.
	 */
	private static final int CLP_IPADDRESS_LEN	= 79;
	private static final int CLP_PORT_LEN		= 5;


	// Default constructor
	public TabMonResParamsmtpw()
	{
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// ---------------------------------------------------------------------
	// To Use Plug-in
	// ---------------------------------------------------------------------

	private boolean		wizard	= true;
	/**
	 * Stays null until the first openCB call, so it doubles as the flag that init has already run.
	 */
	private JButton		applyBtn	= null;
	private CalnotiaHead	clpHead	= null;
	private String		resName	= null;
	private String		resType	= null;


	/**
	 * Property keys resolve to parameters/ipaddress and parameters/port in the monitor
	 * configuration.
	 */
	private String pathParametersS			= "parameters/";
	private String pathIPAddress			= pathParametersS + "ipaddress";
	private String pathPort					= pathParametersS + "port";

	/**
	 * Field text as of the last load or apply; in properties mode, caret changes are compared
	 * against these to decide when to enable the apply button.
	 */
	private String textFieldBK1	= "";
	private String textFieldBK2	= "";

	/**
	 * Owner for validation message boxes, chosen in init.
	 */
	private Component	parent;


	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanel4 = new JPanel();
	private JPanel jPanel5 = new JPanel();
	private JPanel jPanel6 = new JPanel();
	private Border border1;
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridLayout gridLayout1 = new GridLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout6 = new BorderLayout();
	private JLabel jLabelIPAddress = new JLabel();
	private JTextField jTextField1 = new JTextField();
	private JLabel jLabelPort = new JLabel();
	private JTextField jTextField2 = new JTextField();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	JLabel jLabel1 = new JLabel();


	public TabMonResParamsmtpw( boolean wiz )
	{
		wizard = wiz;

		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Stores only the head and resource identity, without running jbInit; getTarget needs no more
	 * than these three fields.
	 */
	public TabMonResParamsmtpw(	CalnotiaHead	head,
								String		name,
								String		type )
	{
		clpHead	= head;
		resName	= name;
		resType	= type;
	}


	public String[] getTarget()
	{
		CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
													resName, resType);

		String ret[] = { null };
		String tmp1 = mon.getProperty(pathIPAddress);
		String tmp2 = mon.getProperty(pathPort);
		if ( tmp1 == null || tmp2 == null )
		{
			return null;
		}
		ret[0] = tmp1 + ":" + tmp2;
		return ret;
	}


	//Component initialization
	private void jbInit()
		throws Exception
	{
		// One empty border shared by all five row panels.
		border1 = BorderFactory.createEmptyBorder(5,10,5,10);
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		// Rows are stacked in this grid in add order: the IP row (jPanel3), the port row
		// (jPanel4), then three empty padding panels.
		gridLayout1.setRows(6);
		jPanel2.setLayout(borderLayout2);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(borderLayout4);
		jPanel5.setLayout(borderLayout5);
		jPanel6.setLayout(borderLayout6);
		jPanel2.setBorder(border1);
		jPanel3.setBorder(border1);
		jPanel4.setBorder(border1);
		jPanel5.setBorder(border1);
		jPanel6.setBorder(border1);
		jLabelIPAddress.setPreferredSize(new Dimension(200, 17));
		jLabelIPAddress.setLabelFor(jTextField1);
		jLabelIPAddress.setText("IP Address");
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
		jLabelPort.setPreferredSize(new Dimension(200, 17));
		jLabelPort.setLabelFor(jTextField2);
		jLabelPort.setText("Port");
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
		// Port field pinned at 50 pixels wide; it sits in the west of jPanel7 so it keeps that
		// width while jLabel1 takes the remaining space.
		jTextField2.setMinimumSize(new Dimension(50, 21));
		jTextField2.setPreferredSize(new Dimension(50, 21));
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jPanel7.setLayout(borderLayout7);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jPanel3, null);
		jPanel1.add(jPanel4, null);
		jPanel1.add(jPanel5, null);
		jPanel1.add(jPanel2, null);
		jPanel1.add(jPanel6, null);
		jPanel3.add(jLabelIPAddress, BorderLayout.WEST);
		jPanel3.add(jTextField1, BorderLayout.CENTER);
		jPanel4.add(jLabelPort, BorderLayout.WEST);
		jPanel4.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jTextField2, BorderLayout.WEST);
		jPanel7.add(jLabel1, BorderLayout.CENTER);
	}



	//--------------------------------------------------------------------
	//CalnotiaPlugIF の実装部.............................................
	//--------------------------------------------------------------------

	private void init()
	{
		// Labels take their text from the head's resource bundle, keyed by class name and
		// component name.
		ResourceBundle	rb = clpHead.getI18N();

		CalnotiaI18N.setBundle( jLabelIPAddress , rb, this.getClass().toString(), "jLabelIPAddress" );
		CalnotiaI18N.setBundle( jLabelPort , rb, this.getClass().toString(), "jLabelPort" );

		// Documents are replaced before the fields are filled, so the loaded values pass through
		// the IP and numeric formats and their length limits.
		jTextField1.setDocument(
				new CalnotiaTextFormat(
					CalnotiaTextFormat.FmtIP0,
					CLP_IPADDRESS_LEN ) );
		jTextField2.setDocument(
				new CalnotiaTextFormat(
					CalnotiaTextFormat.FmtNumeric,
					CLP_PORT_LEN ) );

		// The wizard fills the fields from getPolicyProperty, the properties mode from the
		// resource's current getProperty values.
		if ( wizard )
		{
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
											clpHead.getCfgCluster(),
											resName, resType );

			jTextField1.setText( cfgMon.getPolicyProperty( pathIPAddress ) );
			jTextField2.setText( cfgMon.getPolicyProperty( pathPort ) );
		}
		else
		{
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
											clpHead.getCfgCluster(),
											resName, resType );

			jTextField1.setText( cfgMon.getProperty( pathIPAddress ) );
			jTextField2.setText( cfgMon.getProperty( pathPort ) );
		}

		// Baselines must be taken after the fields are filled, or the first caret comparison would
		// be made against empty text.
		textFieldBK1	= jTextField1.getText();
		textFieldBK2	= jTextField2.getText();


		// In the wizard, message boxes are anchored to this panel; otherwise to the dialog that
		// owns it.
		if ( wizard )
		{
			parent = (Component)this;
		}
		else
		{
			parent = clpHead.getOwnerDialog( this );
		}
	}


	public void openCB( 
			JButton btn,
			CalnotiaHead head, 
			String name, String type, String serverName )
	{
		resName  = name;
		resType	 = type;

		// init runs only on the first call; later calls just update name and type.
		if ( applyBtn == null )
		{
			applyBtn = btn;
			clpHead = head;
			init();
		}

		if ( wizard == true )
		{
			// 検査前に applyBtn を操作(enable)にしておく必要あり
			applyBtn.setEnabled( checkInputData() );
			// 1: IPAddress から
			jTextField1.requestFocusInWindow();
		}
	}


	public boolean applyBeforeCB()
	{
		// Input Check
		jTextField1_focusLost( null );
		jTextField2_focusLost( null );

		//Input Check of Network Port No
		if(!	CalnotiaUtil.checkNumeric(	clpHead, parent,
											clpHead.getTabTitle(wizard, this),
											jTextField2 )	)
		{
			return false;
		}

		
		if (CalnotiaTextFormat.isInvalid( CalnotiaTextFormat.FmtIP0,
										 jTextField1.getText()	) )
		{
			WinMsgBox.showDialog(	clpHead, parent,
									clpHead.getTabTitle(wizard, this),
									13					);
			return false ;
		}

		// Reached only after checkNumeric has accepted the port field. The range check then
		// rejects 0 and 65536 and accepts 1 through 65535; the rejection message gets min, max and
		// the port label as its replacements.
		int port = Integer.parseInt(jTextField2.getText());
		int minport = 1;
		int maxport = 65535;

		if ( port < minport || port > maxport )
		{
			String[] replace = {
				String.valueOf(minport),
				String.valueOf(maxport),
				CalnotiaHead.getLabelForMsg(jLabelPort.getText())[0]};

			WinMsgBox.showDialog(
					clpHead, this,
					replace, 35 );
			return false;
		}

		return true;
	}


	public void applyCB()
	{
		CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(
										clpHead.getCfgCluster(),
										resName, resType );

		// Both values are written unconditionally; the baselines are reset afterwards so later
		// edits are measured against what was just saved.
		cfgMon.setProperty( pathIPAddress, jTextField1.getText() );
		cfgMon.setProperty( pathPort,      jTextField2.getText() );

		textFieldBK1	= jTextField1.getText();
		textFieldBK2	= jTextField2.getText();
	}


	public boolean closeCB()
	{
		return true;
	}


	void jTextField1_focusLost(FocusEvent e)
	{
		textFields_focusLost( jTextField1, pathIPAddress, true );
	}

	void jTextField1_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate( jTextField1, textFieldBK1 );
	}

	void jTextField2_focusLost(FocusEvent e)
	{
		textFields_focusLost( jTextField2, pathPort, true );
	}

	void jTextField2_caretUpdate(CaretEvent e)
	{
		textFields_caretUpdate( jTextField2, textFieldBK2 );
	}

	/**
	 * Trims the field; when isNotNull is true and properties mode leaves the field empty, the
	 * stored property value is put back, so an emptied field never replaces the saved one. In the
	 * wizard an empty field stays empty.
	 */
	private void textFields_focusLost(	JTextField tf,	String confPath,
										boolean isNotNull	)
	{
		tf.setText( tf.getText().trim() );
		if ( isNotNull == false )
		{
			return;
		}
		if ( tf.getText().length() == 0 && wizard == false )
		{
			CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(		clpHead.getCfgCluster(),
																resName, resType	);
			tf.setText( mon.getProperty(confPath) );
		}
	}

	private void textFields_caretUpdate( JTextField tf, String textFieldBK )
	{
		// イベント発生源が最初に設定されたときにも呼ばれる
		//		  → そのときも applyBtn の Enable を Change してしまう
		//		  → 暫定への対策

		if ( tf.isFocusOwner() == false )
		{
			return;
		}

		// Wizard: the button follows checkInputData, on and off. Properties mode: the button is
		// turned on once the text differs from the baseline and is never turned off here, even if
		// the text is typed back to the baseline.
		if ( wizard )
		{
			applyBtn.setEnabled(checkInputData());
		}
		else
		{
			if ( tf.getText().equals(textFieldBK) == false )
			{
				applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * False if either field is empty after trimming, so "   " counts as empty; true when both hold
	 * text. Format and range validity are left to applyBeforeCB.
	 */
	boolean checkInputData()
	{
		if ( jTextField1.getText() == null
		 || jTextField1.getText().trim().length() == 0 )
		{
			return false;
		}

		if ( jTextField2.getText() == null
		 || jTextField2.getText().trim().length() == 0 )
		{
			return false;
		}

		return true;
	}

}
