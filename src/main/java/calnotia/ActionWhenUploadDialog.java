/*
 * Modal confirmation dialog that shows a message in a wrapped, read-only text area and offers OK,
 * Cancel and, when the constructor flag is true, an "ipset" button. The caller builds it, shows
 * it, and once it is disposed reads isOK() and getSpecifyIP(). The ipset button opens an
 * IPDefineDialog seeded with the current address and stores whatever that dialog returns. An extra
 * info panel appears only while the window menu reports a connection. Button, dialog and border
 * texts come from the head's resource bundle.
 */
package calnotia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ActionWhenUploadDialog extends JDialog {

	private String message                = null;
	/**
	 * Set to true only by OK, which also disposes the dialog; Cancel, Escape and closing the
	 * window all leave it false.
	 */
	private boolean okFlag                = false;
	private CalnotiaHead clpHead           = null;
	private IPDefineDialog ipDialg        = null;
	private Frame parent                  = null;
        private Border contentBorder          = javax.swing.BorderFactory.createEmptyBorder(5,10,5,10);
	private JScrollPane upScrollPanel     = new JScrollPane();
	private JPanel contentPane            = new JPanel();
	/**
	 * Stays null until the ipset dialog has been opened; each later open passes the last value
	 * back in as its starting value.
	 */
	private String ipAddres               = null;
	private JButton ipsetBtn              = null;
	/**
	 * Chosen by the constructor flag: true shows the ipset button in the first button cell, false
	 * puts a blank label there.
	 */
	private boolean hasIPsetBtn           = true;

	public ActionWhenUploadDialog(CalnotiaHead clphead,String message,boolean flag){
		super(clphead.getTopFrame());
		parent = clphead.getTopFrame();
		this.message = message;
		this.clpHead = clphead;
		this.hasIPsetBtn = flag;
		// All components are built here, so the dialog is complete and packed before the caller
		// shows it.
		init();
	}

	public boolean isOK(){
		return this.okFlag;
	}

	/**
	 * Returns the value read from IPDefineDialog.getIP() after the latest ipset press, or null if
	 * the button was never pressed.
	 */
	public String getSpecifyIP(){
		return ipAddres;
	}

	private void init(){
        JTextArea msgTextArea             = new JTextArea ();
	JTextArea infoTextArea            = new JTextArea ();
	JPanel centerPanel = new JPanel();
	JPanel downPanel = new JPanel();

	Border borderTmpCenter = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
	JButton okBtn = new JButton();
	JButton cancelBtn = new JButton();
	ipsetBtn = new JButton();
	GridLayout downLayout = new GridLayout();
        ResourceBundle rb = clpHead.getI18N();

	this.setTitle("Cluster Builder");

        contentPane.setLayout(new BorderLayout());
        contentPane.add(upScrollPanel,BorderLayout.CENTER);
        JPanel southP = new JPanel(new BorderLayout());
        // When the menu reports no connection, the info panel is left out and the south area holds
        // only the button row.
        if (clpHead.getWinMenu().getConnectFlag())
           southP.add(centerPanel,BorderLayout.CENTER);
        southP.add(downPanel,BorderLayout.SOUTH);
        contentPane.add(southP, BorderLayout.SOUTH);
        contentPane.setBorder(contentBorder);
        this.add(contentPane);

	msgTextArea.setText(message);
	msgTextArea.setLineWrap(true);
	msgTextArea.setWrapStyleWord(true);
	msgTextArea.setEditable(false);
	upScrollPanel.setPreferredSize(new Dimension(450,170));
	upScrollPanel.getViewport().add(msgTextArea);
	upScrollPanel.setBorder(null);
        // The text area is made to look like a plain label by copying the viewport's background;
        // this must come after the viewport add, since getParent() is null before it.
        msgTextArea.setBackground(msgTextArea.getParent().getBackground());


	TitledBorder titleBorderCenter = new TitledBorder(borderTmpCenter,"titleBorderCenter");
	centerPanel.setBorder(titleBorderCenter);
	centerPanel.setPreferredSize(new Dimension(500,150));

	infoTextArea.setLineWrap(true);
	infoTextArea.setWrapStyleWord(true);
	infoTextArea.setEditable(false);
	centerPanel.add(infoTextArea);
        infoTextArea.setBackground(centerPanel.getBackground());
	infoTextArea.setPreferredSize(new Dimension(480,100));
        infoTextArea.setText(CalnotiaI18N.getLabel(rb,getClass().toString(),"infoTextArea"));

	okBtn.setText("OK");
	cancelBtn.setText("Cancel");
	ipsetBtn.setText("ipset");

	downLayout.setHgap(5);
	downPanel.setLayout(downLayout);
	downPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        // A default GridLayout has one row and as many columns as components, giving four equal
        // cells. With the flag on they hold ipset, blank, OK, Cancel; with it off they hold blank,
        // blank, OK, Cancel, so OK and Cancel keep the same position.
        if (hasIPsetBtn)
	   downPanel.add(ipsetBtn);
        else
 	   downPanel.add(new JLabel());

        downPanel.add(new JLabel());
        downPanel.add(okBtn);
	downPanel.add(cancelBtn);

	// Being modal, showing the dialog blocks the caller until one of the handlers disposes it.
	this.setModal(true);

	//コンポーネントのリスナー設定
	okBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
               OKActionPerformed(e);
            }}
        );

	cancelBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
               cancelActionPerformed(e);
            }}
        );

        ipsetBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
               ipsetActionPerformed(e);
            }}
        );

        // Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(okBtn);
        // Escape KeyListener
        clpHead.addEscapeKeyListener((JPanel)getContentPane(),
           new KeyAdapter() {
              public void keyPressed(KeyEvent e) {
                 if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    escapeKey_actionPerformed(e);
              }
            });
	// この Window リスナーを削除しないこと.
	// これによりダイアログを開くとスコロールバーが一番上に表示される.
	this.addWindowListener(new WindowAdapter(){
            public void windowOpened(WindowEvent e) {
                JScrollBar bar = upScrollPanel.getVerticalScrollBar();
		bar.setValue(bar.getMinimum());
            }
        });

	// Bundle entries are keyed by this class's string and the component name.
	CalnotiaI18N.setBundle( cancelBtn,rb,getClass().toString(),"cancelBtn");
	CalnotiaI18N.setBundle( okBtn,rb,getClass().toString(),"okBtn");
	CalnotiaI18N.setBundle( ipsetBtn, rb, getClass().toString(), "ipsetBtn" );
	CalnotiaI18N.setBundle(this, rb, getClass().toString(), "jDialog");
	CalnotiaI18N.setBundle(titleBorderCenter, rb, getClass().toString(), "titleBorderCenter");

	// Packing last sizes the dialog to the final, bundle-applied texts.
	this.pack();
	}

	private void OKActionPerformed(ActionEvent e){
		this.okFlag = true;
		this.dispose();
	}

	private void cancelActionPerformed(ActionEvent e){
		this.okFlag = false;
		this.dispose();
	}

	private void ipsetActionPerformed(ActionEvent e){
		// A new IPDefineDialog is built on every press, and getIP() is read as soon as showDialog
		// returns.
		ipDialg = new IPDefineDialog(this,clpHead,ipAddres);
                clpHead.showDialog(clpHead.getTopFrame(), ipDialg);
		ipAddres = ipDialg.getIP();
	}

        /**
         * Disposes without touching okFlag, so isOK() then reports false.
         */
        private void escapeKey_actionPerformed(KeyEvent e) {
           this.dispose();
        }

}
