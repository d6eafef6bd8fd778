/*
 * Shows a modal version dialog whose labels come from the head's resource bundle and, once the
 * head has initialized, from the trekking policy version. Construction runs jbInit to build the
 * panel tree, then init to localize it, read the version, pack it and pin its size. Key presses on
 * the content panel go through the head's escape-key listener. Escape closes the dialog. Letters,
 * digits and a few control keys build a hidden command string that Insert submits, and the command
 * "optiondialog" opens PropTrekConfig and then closes this dialog.
 */
package calnotia;

import renvatix.PropTrekConfig;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MenuHelpAboutBox extends JDialog implements ActionListener {
	private int intCmd = 0;
	/**
	 * Built from raw key codes, so letters arrive in upper case (VK_A is 65) and are lowered only
	 * when compared.
	 */
	private String strCmd = "";
    private JPanel panel1 = new JPanel();
    private JPanel panel2 = new JPanel();
    private JPanel insetsPanel1 = new JPanel();
    private JPanel insetsPanel2 = new JPanel();
    private JPanel insetsPanel3 = new JPanel();
    private JButton jButtonOk = new JButton();
    private JLabel jLabelProduct = new JLabel();
    private JLabel jLabelVersion = new JLabel();
    private JLabel jLabelCopyright = new JLabel();
    private JLabel jLabelComments = new JLabel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private FlowLayout flowLayout1 = new FlowLayout();
    private GridLayout gridLayout1 = new GridLayout();
    private String product = "Cluster Manager/Builder";
    private String version = "1.0";
    private String copyright = "";
    private String comments = "";

    private String		pathAllS			= "all/";
    private String		pathTrekkingS		= "trekking/";

    private String		pathProduct			= pathAllS + "product";
    private String		pathVersion			= pathAllS + "version";
	private String		pathTrekVersion		= pathTrekkingS + "version";
	private String		pathTrekProduct		= pathTrekkingS + "product";

	private CalnotiaHead	clpHead				= null;

	private int	 mmKey = 0;
	
    public MenuHelpAboutBox(Frame parent, CalnotiaHead head) {
        super(parent);
        clpHead = head;
        // Needed so WINDOW_CLOSING reaches processWindowEvent, which routes the close through
        // cancel.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // jbInit must run first because init rewrites and packs the panel tree that jbInit builds;
        // an exception in either is printed and the dialog is left partly built.
        try  {
            jbInit();
            init();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        URL url = MenuHelpAboutBox.class.getResource("../img/product.gif");
        if (url == null) {
	        url = MenuHelpAboutBox.class.getResource("img/aboutbox.gif");
        }


        setModal(true);
        setTitle("Version Information");
        panel1.setLayout(borderLayout1);
        panel2.setLayout(borderLayout2);
        insetsPanel1.setLayout(flowLayout1);
        insetsPanel2.setLayout(flowLayout1);
        gridLayout1.setRows(3);
        gridLayout1.setColumns(1);
        jLabelProduct.setText(product);
        jLabelVersion.setText(version);
        jLabelCopyright.setText(copyright);
        jLabelComments.setText(comments);
        insetsPanel3.setLayout(gridLayout1);
        insetsPanel3.setBorder(BorderFactory.createEmptyBorder(10,10,10,75));
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(this);
        getContentPane().add(panel1, null);
        insetsPanel3.add(jLabelProduct, null);
        insetsPanel3.add(jLabelVersion, null);
        insetsPanel3.add(jLabelComments, null);
        panel2.add(insetsPanel3, BorderLayout.CENTER);
        insetsPanel1.add(jButtonOk, null);
        panel1.add(insetsPanel1, BorderLayout.SOUTH);
        panel1.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
        panel1.add(panel2, BorderLayout.NORTH);
    }

    private void init() {
		ResourceBundle	rb = clpHead.getI18N();

		CalnotiaI18N.setBundle( jButtonOk,		rb, this.getClass().toString(), "jButtonOk" );
		CalnotiaI18N.setBundle( jLabelComments,	rb, this.getClass().toString(), "jLabelComments" );
		CalnotiaI18N.setBundle( jLabelProduct,	rb, this.getClass().toString(), "jLabelProduct" );
		CalnotiaI18N.setBundle( jLabelVersion,	rb, this.getClass().toString(), "jLabelVersion" );
		CalnotiaI18N.setBundle( this,			rb, this.getClass().toString(), "title" );
		
		getRootPane().setDefaultButton( jButtonOk );

		clpHead.addEscapeKeyListener( (JPanel)getContentPane(), new KeyAdapter(){
			public void keyPressed(KeyEvent e) {
				// Escape closes the dialog. The other accepted codes feed the hidden command
				// entry: A–Z (65–90), 0–9 (48–57), the range 97–122, Delete (127), Insert (155)
				// and the arrow keys (37–40).
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					escapeKey_actionPerformed(e);
				} else if ((e.getKeyCode() >= 97 && e.getKeyCode() <= 122) ||
						   (e.getKeyCode() >= 65 && e.getKeyCode() <= 90) ||
						   (e.getKeyCode() >= 48 && e.getKeyCode() <= 57) ||
						   (e.getKeyCode() == 127) ||
						   (e.getKeyCode() == 155) ||
						   (e.getKeyCode() == 38) ||
						   (e.getKeyCode() == 40) ||
						   (e.getKeyCode() == 39) ||
						   (e.getKeyCode() == 37)) {
					commandKey_actionPerformed(e);
				}
			}
		});
		

		// Until the head has initialized, no cluster configuration is read; fixed text is shown
		// and the method returns before pack, so the size-pinning listener is not installed.
		if(!clpHead.getInitSucceed()) {
			if (clpHead.isWindowsServer()) {
				insetsPanel3.remove(jLabelProduct);
			}
			else {
				jLabelProduct.setText("");
			}
			jLabelVersion.setText("Cluster Builder                                   ");
			jLabelCopyright.setText("");
			return;
		}

		CalnotiaCfgClus	clus   = clpHead.getCfgCluster();
		String v1 = clus.getPolicyProperty( pathTrekProduct );
		String v2 = clus.getPolicyProperty( pathTrekVersion );
		// With no product value in the cluster policy, both product and version come from the
		// standard trekking policy, so v2 is replaced even if the cluster held one.
		if( v1 == null ){
			String[] prop  = { "product", "version" };
			String[] val  = CalnotiaCfgBase.getStandardPolicy( clpHead, "trekking", "trekking", prop );
			v1 = val[0];
			v2 = val[1];
		}
		version = "Version " + v2;
		clpHead.LOG( 4, "Version: "+version );

		String[] cprop  = {"copyright"};
		copyright = CalnotiaCfgBase.getStandardPolicy( clpHead, "trekking", "trekking", cprop )[0];

		jLabelProduct.setText(product);
		jLabelVersion.setText(version);
		if( (copyright != null) && (copyright.length() != 0) ) {
			jLabelCopyright.setText(copyright);
		}

		this.pack();
		
		// Captured after pack so the listener below restores this packed size on every resize.
		Dimension size = this.getSize();
		
		// keep the packed size when the dialog is resized
		this.addComponentListener(new ComponentAdapter() {

			public void componentResized(ComponentEvent e) {

				setSize(size);
			}
		});
	}

    protected void processWindowEvent(WindowEvent e) {
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
     }

    /**
     * Removes the listeners init registered on the content panel before dispose, on every close
     * path: Ok, Escape, window close and after the option dialog.
     */
    void cancel() {
		preDispose();
        dispose();
    }
    
    private void preDispose() {
		clpHead.removeAllListener( (JPanel)getContentPane() );
    }

    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == jButtonOk) {
			cancel();
        }
    }

	void escapeKey_actionPerformed( KeyEvent e ) {

		cancel();
	}

	private void commandKey_actionPerformed( KeyEvent e ) {

		// Arrow keys pass the key listener but are ignored here; each other accepted code except
		// Delete and Insert is appended as one char.
		int	 iKey	= e.getKeyCode();

		if (iKey == KeyEvent.VK_DELETE) {
			this.intCmd = 0;
			this.strCmd = "";
		}
		else if (iKey == KeyEvent.VK_INSERT) {
			commandApply();
		}
		else {
			if ((iKey != 38) && (iKey != 40) && (iKey != 39) && (iKey != 37)) {
				this.intCmd++;
				this.strCmd = this.strCmd + (char)iKey;
			}
		}
	}

	private void commandApply() {

		// Example: typing O P T I O N D I A L O G and then Insert builds "OPTIONDIALOG", which
		// matches after lowering. Any other text clears the buffer so entry starts over.
		if (this.strCmd.toLowerCase().equals("optiondialog")) {
			showOptionDialog();
		}
    	else {
    		this.intCmd = 0;
	    	this.strCmd = "";
		}
	}

	private void showOptionDialog() {

    	JDialog dlg = null;

		dlg = new PropTrekConfig( this, clpHead, "1" );

		// Once showDialog returns, the about box closes itself through cancel.
		clpHead.showDialog( this, dlg );

		dlg = null;

    	cancel();
	}

}
