/*
 * Shows a modal dialog for editing three ping settings: interval, timeout and retry count. The
 * constructor stores the caller's strings, builds the layout in jbInit, and then init localizes it
 * and fills the fields. The blur handlers put the caller's value back into any field left blank.
 * OK checks that each value is numeric and in range, and that the interval exceeds the timeout. It
 * then sets the change and OK flags, which the caller reads through isChanged, isOK and getText.
 * Initialize reloads all three fields from the cluster policy, and every exit removes the
 * listeners before disposing.
 */
package privelia;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaUtil;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Dialog for editing the ping interval, timeout and retry count
 */
public class PropClusTurnWinNpPingEdit extends JDialog
{
//	Panel for the OK/Cancel button
	private JPanel jPanel1 = new JPanel();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Border border1 = null;
	private Border border2 = null;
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
	private JLabel jLabelInterval = new JLabel();
	private JTextField jTextField1 = new JTextField();

	private CalnotiaHead clpHead = null;

	/**
	 * Set only by OK, and only when a field differs from its backup taken in init.
	 */
	private boolean flagChanged = false;		//change flag
	private boolean selectedOK  = false;		//selected OK flag
	/**
	 * Holds the caller's values until OK replaces them with the accepted text; these are also the
	 * fallbacks used when a field is left blank.
	 */
	private String strInterval = null;		//interval get text
	private String strTimeout  = null;		//timeout  get text
	private String strCount    = null;		//count    get text
	/**
	 * Snapshots of the starting text, used only by OK to decide whether anything changed.
	 */
	private String jTextField1BK = null;		//jTextField backUp
	private String jTextField2BK = null;		//jTextField backUp
	private String jTextField3BK = null;		//jTextField backUp

	/**
	 * Policy paths read by the Initialize button to reload the values.
	 */
	private String pathInterval = "networkpartition/pingnp/interval";
	private String pathTimeout = "networkpartition/pingnp/timeout";
	private String pathCount = "networkpartition/pingnp/count";

	/**
	 * Inclusive limits checked on OK; for example an interval of 1 is rejected, as is any value
	 * above 999.
	 */
	private static final int CLP_INTERVAL_MIN = 2;
	private static final int CLP_INTERVAL_MAX = 999;
	private static final int CLP_TIMEOUT_MIN  = 1;
	private static final int CLP_TIMEOUT_MAX  = 999;
	private static final int CLP_COUNT_MIN    = 1;
	private static final int CLP_COUNT_MAX    = 999;
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabelTimeout = new JLabel();
	JLabel jLabelCount = new JLabel();
	JPanel jPanel8 = new JPanel();
	JLabel jLabelIntervalSec = new JLabel();
	JPanel jPanel9 = new JPanel();
	JTextField jTextField2 = new JTextField();
	JLabel jLabelTimeoutSec = new JLabel();
	JPanel jPanel10 = new JPanel();
	JLabel jLabelCountTime = new JLabel();
	JTextField jTextField3 = new JTextField();
	JPanel jPanel11 = new JPanel();
	JButton jButtonInit = new JButton();
	FlowLayout flowLayout2 = new FlowLayout();

	/** Constructor */
	public PropClusTurnWinNpPingEdit(Dialog owner, CalnotiaHead id,
							String strInt, String strTim, String strCou)
		throws HeadlessException
	{
		// The owner dialog is passed to the superclass so this dialog is tied to the window that
		// opened it.
		super(owner);

		clpHead = id;
		strInterval = strInt;
		strTimeout  = strTim;
		strCount    = strCou;

		try
		{
			// jbInit must run before init, because init localizes and fills the components that
			// jbInit configures; an exception in either is printed and the dialog is still
			// returned.
			jbInit();
			init();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/** get text */
	public String[] getText()
	{
		// Gives back the constructor values unless OK succeeded; after Cancel or Escape the caller
		// gets its own strings back.
		String[] strGetText = {strInterval, strTimeout, strCount};
		return strGetText;
	}

	/** changed flag get */
	public boolean isChanged()
	{
		return flagChanged;
	}

	/** selected OK flag get */
	public boolean isOK()
	{
		return selectedOK;
	}

	/** jbInit */
    private void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder(5,5,0,5);
		border2 = BorderFactory.createEmptyBorder(0,10,0,10);
		// A modal dialog blocks its caller until it is disposed, so the caller can read the flags
		// right after it returns.
		this.setModal(true);
		this.setResizable(false);
		this.setTitle("The input of an device name");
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
		jPanel2.setBorder(border1);
		// The preferred size of the main panel fixes the dialog size, since resizing is turned
		// off.
		jPanel2.setPreferredSize(new Dimension(495, 385));
		jPanel2.setLayout(borderLayout5);
		// Four rows in one column: a spacer row of two empty labels, followed by the interval,
		// timeout and count rows.
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(4);
		jLabel5.setPreferredSize(new Dimension(128, 17));
		jPanel4.setLayout(borderLayout6);
		jPanel5.setLayout(borderLayout8);
		jLabelInterval.setPreferredSize(new Dimension(128, 17));
		jLabelInterval.setLabelFor(jTextField1);
		jLabelInterval.setText("Interval(V)");
		jTextField1.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField1_focusLost(e);
			}
		});
		jPanel4.setBorder(border2);
		jPanel5.setBorder(border2);
		jTextField1.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField1_caretUpdate(e);
			}
		});
		jPanel6.setLayout(borderLayout1);
		jPanel7.setLayout(borderLayout2);
		jLabelTimeout.setPreferredSize(new Dimension(128, 17));
		jLabelTimeout.setLabelFor(jTextField2);
		jLabelTimeout.setText("Timeout(T)");
		jLabelCount.setPreferredSize(new Dimension(128, 17));
		jLabelCount.setLabelFor(jTextField3);
		jLabelCount.setText("Retry Count(R)");
		jPanel6.setBorder(border2);
		jPanel7.setBorder(border2);
		jTextField1.setPreferredSize(new Dimension(32, 21));
		jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelIntervalSec.setPreferredSize(new Dimension(40, 17));
		jLabelIntervalSec.setText("sec");
		jTextField2.setPreferredSize(new Dimension(32, 21));
		jTextField2.setText("");
		jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField2.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField2_focusLost(e);
			}
		});
		jTextField2.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField2_caretUpdate(e);
			}
		});
		jLabelTimeoutSec.setPreferredSize(new Dimension(40, 17));
		jLabelTimeoutSec.setText("sec");
		jLabelCountTime.setPreferredSize(new Dimension(40, 17));
		jLabelCountTime.setText("time");
		jTextField3.setPreferredSize(new Dimension(32, 21));
		jTextField3.setText("");
		jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
		jTextField3.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				jTextField3_focusLost(e);
			}
		});
		jTextField3.addCaretListener(new CaretListener()
		{
			public void caretUpdate(CaretEvent e)
			{
				jTextField3_caretUpdate(e);
			}
		});
		jButtonInit.setText("Initialize(I)");
		jButtonInit.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonInit_actionPerformed(e);
			}
		});
		jPanel11.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		// OK and Cancel sit below the main panel, and Initialize sits at the bottom of the main
		// panel itself.
		this.getContentPane().add(jPanel2, BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButtonOk, null);
		jPanel1.add(jButtonCancel, null);
		jPanel3.add(jPanel4,  null);
		jPanel4.add(jLabel5, BorderLayout.WEST);
		jPanel4.add(jLabel6, BorderLayout.CENTER);
		jPanel3.add(jPanel5, null);
		jPanel3.add(jPanel6);
		jPanel3.add(jPanel7);
		jPanel8.add(jTextField1);
		jPanel8.add(jLabelIntervalSec);
		jPanel5.add(jLabelInterval, BorderLayout.CENTER);
		jPanel5.add(jPanel8, BorderLayout.EAST);
		jPanel6.add(jLabelTimeout, BorderLayout.CENTER);
		jPanel6.add(jPanel9, BorderLayout.EAST);
		jPanel9.add(jTextField2, null);
		jPanel9.add(jLabelTimeoutSec, null);
		jPanel7.add(jLabelCount, BorderLayout.CENTER);
		jPanel7.add(jPanel10, BorderLayout.EAST);
		jPanel10.add(jTextField3, null);
		jPanel10.add(jLabelCountTime);
		jPanel2.add(jPanel11, BorderLayout.SOUTH);
		jPanel11.add(jButtonInit, null);
		jPanel2.add(jPanel3, BorderLayout.NORTH);
	}

	/** Init setting */
	private void init()
	{
		ResourceBundle rb = clpHead.getI18N();
		// These calls replace the placeholder texts set in jbInit with bundle entries keyed by
		// class name and component name.
		CalnotiaI18N.setBundle(jButtonInit, rb, this.getClass().toString(), "jButtonInit");
		CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
		CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
		CalnotiaI18N.setBundle(jLabelInterval, rb, this.getClass().toString(), "jLabelInterval");
		CalnotiaI18N.setBundle(jLabelIntervalSec, rb, this.getClass().toString(), "jLabelIntervalSec");
		CalnotiaI18N.setBundle(jLabelTimeout, rb, this.getClass().toString(), "jLabelTimeout");
		CalnotiaI18N.setBundle(jLabelTimeoutSec, rb, this.getClass().toString(), "jLabelTimeoutSec");
		CalnotiaI18N.setBundle(jLabelCount, rb, this.getClass().toString(), "jLabelCount");
		CalnotiaI18N.setBundle(jLabelCountTime, rb, this.getClass().toString(), "jLabelCountTime");
		CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

		// The documents are replaced before the fields are filled, so the starting values are also
		// handled by the numeric document.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextField2.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
		jTextField3.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtNumeric, 3));
	//Setup set button default
		getRootPane().setDefaultButton(jButtonOk);
	//ESC-key handling
		this.clpHead.addEscapeKeyListener((JPanel)getContentPane(), 
											new KeyAdapter(){
				public void keyPressed(KeyEvent e)
				{
					if(e.getKeyCode() == (KeyEvent.VK_ESCAPE))
					{
						escapeKey_actionPerformed(e);
					}
				}
			}
		);
		jTextField1.setText(this.strInterval);
		jTextField2.setText(this.strTimeout);
		jTextField3.setText(this.strCount);
		// Backups are taken from the same strings shown, so an untouched field compares equal on
		// OK.
		jTextField1BK = this.strInterval;
		jTextField2BK = this.strTimeout;
		jTextField3BK = this.strCount;
	}

	protected void processWindowEvent(WindowEvent e)
	{
	//Window activated
		if(e.getID() == WindowEvent.WINDOW_ACTIVATED)
		{
			// Each activation moves the focus to the interval field, and the event is still handed
			// to the superclass.
			jTextField1.requestFocusInWindow();
		}
		super.processWindowEvent(e);
	}

	/** end set */
	private void preDispose()
	{
		// Called on every exit path before dispose, so the listeners added through clpHead do not
		// outlive the dialog.
		this.clpHead.removeAllListener((JPanel)getContentPane());
	}

	/** OK action */
	void jButtonOk_actionPerformed(ActionEvent e)
	{
	//jTextField check and set
		jTextField1_focusLost(null);
		// Run with a null event because OK can be triggered by Enter as the default button while a
		// field still has focus; trimming and refilling blanks first makes the numeric checks see
		// final text.
		jTextField2_focusLost(null);
		jTextField3_focusLost(null);
	//jTextField numerc check
		if(!CalnotiaUtil.checkNumeric(this.clpHead, this, this.getTitle(), jTextField1))
		{
			// Checks run field by field and stop at the first field that checkNumeric rejects, so
			// that field stays open for correction.
			return;
		}
		if(!CalnotiaUtil.checkNumeric(this.clpHead, this, this.getTitle(), jTextField2))
		{
			return;
		}
		if(!CalnotiaUtil.checkNumeric(this.clpHead, this, this.getTitle(), jTextField3))
		{
			return;
		}
	//jTextField RANGE(min - max) check
		if(Integer.parseInt(jTextField1.getText()) < this.CLP_INTERVAL_MIN
		 || Integer.parseInt(jTextField1.getText()) > this.CLP_INTERVAL_MAX)
		{
			// Message 35 gets the min, max and the first element returned by getLabelForMsg for
			// the field's label.
			String[] replace = {String.valueOf(this.CLP_INTERVAL_MIN),
								String.valueOf(this.CLP_INTERVAL_MAX),
								CalnotiaHead.getLabelForMsg(this.jLabelInterval.getText())[0]};
			WinMsgBox.showDialog(this.clpHead, this, replace, 35);
			return;
		}
		if(Integer.parseInt(jTextField2.getText()) < this.CLP_TIMEOUT_MIN
		 || Integer.parseInt(jTextField2.getText()) > this.CLP_TIMEOUT_MAX)
		{
			String[] replace = {String.valueOf(this.CLP_TIMEOUT_MIN),
								String.valueOf(this.CLP_TIMEOUT_MAX),
								CalnotiaHead.getLabelForMsg(this.jLabelTimeout.getText())[0]};
			WinMsgBox.showDialog(this.clpHead, this, replace, 35);
			return;
		}
		if(Integer.parseInt(jTextField3.getText()) < this.CLP_COUNT_MIN
		 || Integer.parseInt(jTextField3.getText()) > this.CLP_COUNT_MAX)
		{
			String[] replace = {String.valueOf(this.CLP_COUNT_MIN),
								String.valueOf(this.CLP_COUNT_MAX),
								CalnotiaHead.getLabelForMsg(this.jLabelCount.getText())[0]};
			WinMsgBox.showDialog(this.clpHead, this, replace, 35);
			return;
		}
		int pingInterval = Integer.parseInt(jTextField1.getText());
		int pingTimeout = Integer.parseInt(jTextField2.getText());
		// The interval must be strictly greater than the timeout: 5 and 3 pass, while 3 and 3 show
		// message 2016.
		if (pingInterval <= pingTimeout)
		{
			WinMsgBox.showDialog(this.clpHead, this, 2016);
			return;
		}
	//changed flag setting
		if(!this.jTextField1BK.equals(this.jTextField1.getText())
		 || !this.jTextField2BK.equals(this.jTextField2.getText())
		 || !this.jTextField3BK.equals(this.jTextField3.getText())
		  )
		{
			// Only ever set to true here; a value reloaded by Initialize that equals the starting
			// value does not count as a change.
			this.flagChanged = true;
		}
	//Setup OK flag
		this.selectedOK = true;
	//get text(interval/timeout/count)
		this.strInterval = jTextField1.getText();
		this.strTimeout  = jTextField2.getText();
		this.strCount    = jTextField3.getText();
	//end set
		this.preDispose();
		dispose();
	}

	/** Cancel action */
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
	//end set
		this.preDispose();
		// Cancel leaves selectedOK false and the strings unchanged.
		dispose();
	}

	void escapeKey_actionPerformed(KeyEvent e)
	{
	//end set
		this.preDispose();
		dispose();
	}

	void jTextField1_focusLost(FocusEvent e)
	{
		// Blank input falls back to the current stored value, which is the constructor value, not
		// the policy value loaded by Initialize.
		this.jTextFields_focusLost(this.jTextField1, this.strInterval);
	}

	void jTextField2_focusLost(FocusEvent e)
	{
		this.jTextFields_focusLost(this.jTextField2, this.strTimeout);
	}

	void jTextField3_focusLost(FocusEvent e)
	{
		this.jTextFields_focusLost(this.jTextField3, this.strCount);
	}

	void jTextFields_focusLost(JTextField tf, String st)
	{
		// Leading and trailing spaces are removed first, so a field holding only spaces counts as
		// empty.
		tf.setText(tf.getText().trim());
		if(tf.getText().length() == 0)
		{
			tf.setText(st);
		}
	}

	void jTextField1_caretUpdate(CaretEvent e)
	{
		this.jTextFields_caretUpdate(this.jTextField1, this.jTextField1BK);
	}

	void jTextField2_caretUpdate(CaretEvent e)
	{
		this.jTextFields_caretUpdate(this.jTextField2, this.jTextField2BK);
	}

	void jTextField3_caretUpdate(CaretEvent e)
	{
		this.jTextFields_caretUpdate(this.jTextField3, this.jTextField3BK);
	}

	void jTextFields_caretUpdate(JTextField tf, String tfBK)
	{
	//user input only
		if(!tf.isFocusOwner())
		{
			return;
		}
	}

 	public void jButtonInit_actionPerformed(ActionEvent e) {
 		CalnotiaCfgClus ctClus = this.clpHead.getCfgCluster();
 		// The policy values are only placed in the fields; the checks and the change flag are
 		// applied when OK is pressed.
 		this.jTextField1.setText(ctClus.getPolicyProperty(this.pathInterval));
 		this.jTextField2.setText(ctClus.getPolicyProperty(this.pathTimeout));
 		this.jTextField3.setText(ctClus.getPolicyProperty(this.pathCount));
 	}
}
