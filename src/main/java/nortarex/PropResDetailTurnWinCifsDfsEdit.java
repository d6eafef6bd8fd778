/*
 * Modal dialog that edits one DFS link entry made of four strings: link, server, shared folder and
 * comment. The full constructor turns null inputs into empty strings, builds the layout in jbInit,
 * then init binds bundle keys, fills the four fields and records backup copies. While the user
 * types, caret listeners decide whether Ok is enabled, and focus-loss listeners trim each field.
 * Ok trims every field, compares the fields with the backups to set the changed flag, stores the
 * values and disposes. Cancel and Escape dispose without storing, so after the modal call returns
 * the caller reads isOK, isChanged and the getters.
 */
package nortarex;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaTextFormat;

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
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class PropResDetailTurnWinCifsDfsEdit extends JDialog{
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
	private JLabel jLabelShareFolder = new JLabel();
	private JTextField jTextField1 = new JTextField();
    /**
     * Supplies the resource bundle in init and the escape-key and listener-removal helpers; it is
     * used without a null check, so the full constructor needs a non-null head.
     */
    private CalnotiaHead clpHead = null;
    private String linkName = null;
    /**
     * Each *BK field holds the value shown when init filled the fields; Ok compares the trimmed
     * field text against these to decide flagChanged.
     */
    private String linkNameBK;
    private String serverName = null;
    private String serverNameBK;
    private String folderName = null;
    private String folderNameBK;
    private String commentName = null;
    private String commentNameBK;
    private Vector tableExistVector = null;
    /**
     * Set only by Ok, when at least one field differs from its backup; it stays false after
     * Cancel, Escape or closing the window.
     */
    private boolean flagChanged = false;
    /**
     * True only after Ok has finished; callers use it to tell Ok apart from Cancel, Escape or
     * closing the window.
     */
    private boolean selectedOK = false;
    private JPanel jPanel6 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JLabel jLabelComment = new JLabel();
	private JTextField jTextField2 = new JTextField();
	Border border1;
	JLabel jLabelServer = new JLabel();
	BorderLayout borderLayout9 = new BorderLayout();
	JTextField jTextField3 = new JTextField();
	JPanel jPanel7 = new JPanel();
	JLabel jLabelDFSLink = new JLabel();
	BorderLayout borderLayout10 = new BorderLayout();
	JTextField jTextField4 = new JTextField();
	JPanel jPanel8 = new JPanel();

    /**
     * Construct the dialog
     */
    public PropResDetailTurnWinCifsDfsEdit() {
        try {
            // Builds only the layout: init is skipped, so the labels keep their literal English
            // text, the fields stay empty and the four name strings stay null.
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Construct the dialog
     */
    public PropResDetailTurnWinCifsDfsEdit(Dialog parent, CalnotiaHead head,
    									String link, String server, String folder, String comment, Vector tableExistVec) throws HeadlessException {
        super(parent);
        clpHead = head;
        // Null arguments become empty strings, so with this constructor the getters and the backup
        // comparisons in Ok never see null.
        if(link == null){
        	linkName = "";
        }else{
        	linkName = link;
        }
        if(server == null){
        	serverName = "";
        }else{
        	serverName = server;
        }
        if(folder == null){
        	folderName = "";
        }else{
        	folderName = folder;
        }
        if(comment == null){
        	commentName = "";
        }else{
        	commentName = comment;
        }
        tableExistVector = tableExistVec;
        // init must follow jbInit because it relabels and refills components that jbInit created
        // and wired; an exception from either is printed and the dialog is left partly set up.
        try {
            jbInit();
            init();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public String[] getText(){
        // The order is link, server, folder, comment, which maps to jTextField4, jTextField3,
        // jTextField1 and jTextField2. The values are those stored by Ok, or the constructor's
        // normalized inputs if Ok was never pressed.
        String[] ret = {null, null, null, null};
        ret[0] = linkName;
        ret[1] = serverName;
        ret[2] = folderName;
        ret[3] = commentName;
        return ret;
    }

    public String getlinkName(){
        return linkName;
    }

    public String getserverName(){
        return serverName;
    }

    public String getfolderName(){
        return folderName;
    }

    public String getcommentName(){
        return commentName;
    }

    public boolean isChanged(){
        return flagChanged;
    }

    public boolean isOK(){
        return selectedOK;
    }

    /**
     * Component initialization
     *
     * @exception java.lang.Exception
     */
    private void jbInit() throws Exception {
    	// border2 pads each label-and-field row; border1 adds space above and below the whole grid
    	// of rows.
    	border2 = BorderFactory.createEmptyBorder(5,10,5,10);
    	border1 = BorderFactory.createEmptyBorder(10,0,20,0);
        this.setModal(true);
        this.setResizable(false);
        // init later applies bundle entries to this dialog and to the same labels and buttons.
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
        // One column of four rows, filled below in the order DFS link, server, share folder,
        // comment.
        gridLayout2.setColumns(1);
        gridLayout2.setRows(4);
        jPanel5.setLayout(borderLayout8);
        jLabelShareFolder.setPreferredSize(new Dimension(150, 17));
        jLabelShareFolder.setLabelFor(jTextField1);
        jLabelShareFolder.setText("ShareFolder(F)");
        // Each of the four text fields gets the same pair of listeners: losing focus trims its
        // text, and a caret change re-checks whether Ok is enabled.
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
        jLabelComment.setText("Comment(C)");
        jLabelComment.setLabelFor(jTextField2);
        jLabelComment.setPreferredSize(new Dimension(150, 17));
        jTextField2.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField2_caretUpdate(e);
            }
        });
        jTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField2_focusLost(e);
            }
        });
        jPanel6.setBorder(border2);
        jTextField1.setPreferredSize(new Dimension(200, 21));
        jPanel3.setBorder(border1);
        jTextField3.setPreferredSize(new Dimension(200, 21));
        jTextField3.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField3_caretUpdate(e);
            }
        });
        jTextField3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField3_focusLost(e);
            }
        });
        jPanel7.setBorder(border2);
        jPanel7.setLayout(borderLayout9);
        jTextField4.setPreferredSize(new Dimension(200, 21));
        jTextField4.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                jTextField4_caretUpdate(e);
            }
        });
        jTextField4.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                jTextField4_focusLost(e);
            }
        });
        jPanel8.setBorder(border2);
        jPanel8.setLayout(borderLayout10);
        jLabelDFSLink.setPreferredSize(new Dimension(150, 15));
        jLabelDFSLink.setLabelFor(jTextField4);
        jLabelDFSLink.setText("DFS Link(D)");
        jLabelServer.setPreferredSize(new Dimension(150, 15));
        jLabelServer.setLabelFor(jTextField3);
        jLabelServer.setText("Server(S)");
        this.getContentPane().add(jPanel2, BorderLayout.CENTER);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        jPanel1.add(jButtonCancel, null);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel7.add(jLabelServer, BorderLayout.WEST);
        jPanel7.add(jTextField3, BorderLayout.CENTER);
        jPanel8.add(jLabelDFSLink, BorderLayout.WEST);
        jPanel8.add(jTextField4, BorderLayout.CENTER);
        jPanel3.add(jPanel8, null);
        jPanel3.add(jPanel7, null);
        jPanel3.add(jPanel5, null);
        jPanel5.add(jLabelShareFolder, BorderLayout.WEST);
        jPanel5.add(jTextField1, BorderLayout.CENTER);
        jPanel3.add(jPanel6, null);
        jPanel6.add(jLabelComment, BorderLayout.WEST);
        jPanel6.add(jTextField2, BorderLayout.CENTER);
    }

    /**
     * Initialize this dialog.
     */
    private void init()
    {
        //multi language, attach a name with label
        ResourceBundle rb = clpHead.getI18N();
        // Each key is the component's field name, qualified by this class's toString form, which
        // is the word class followed by the fully qualified class name.
        CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(),
                    "jButtonCancel");
        CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
        CalnotiaI18N.setBundle(jLabelDFSLink, rb,
        		  this.getClass().toString(), "jLabelDFSLink");

        CalnotiaI18N.setBundle(jLabelServer, rb, this.getClass().toString(), "jLabelServer");
        CalnotiaI18N.setBundle(jLabelShareFolder, rb, this.getClass().toString(), "jLabelShareFolder");
        CalnotiaI18N.setBundle(jLabelComment, rb, this.getClass().toString(), "jLabelComment");
        CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

        //fit the specific input format to textfield from left to right side
        jTextField1.setDocument(new CalnotiaTextFormat(null,79));
        jTextField2.setDocument(new CalnotiaTextFormat(null,255));
        jTextField3.setDocument(new CalnotiaTextFormat(null,79));
        jTextField4.setDocument(new CalnotiaTextFormat(null,79));

        // Enter triggers Ok only while Ok is enabled, so Enter cannot accept a form whose required
        // field is blank.
        getRootPane().setDefaultButton(jButtonOk);
        // Escape pressed in the content pane closes the dialog the same way as Cancel.
        clpHead.addEscapeKeyListener((JPanel)this.getContentPane(),new KeyAdapter(){
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    escapeKey_actionPerformed(e);
                }
            }
        });
        
        jTextField1.setText(folderName);
        jTextField2.setText(commentName);
        jTextField3.setText(serverName);
        jTextField4.setText(linkName);
        // The backups are taken from the untrimmed inputs, before the user can edit anything.
        linkNameBK = linkName;
        serverNameBK = serverName;
        folderNameBK = folderName;
        commentNameBK = commentName;
        // Needed because the caret listeners ignore changes made while a field lacks focus, so the
        // setText calls above did not update Ok.
        jButtonOk.setEnabled(checkInputData());
        jTextField4.requestFocusInWindow();
        
    }

    /**
     *
     * @param e WindowEvent
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
        {
            // Focus returns to the DFS link field on every activation, not only the first, for
            // example when this dialog regains focus from another window.
            jTextField4.requestFocusInWindow();
        }
        super.processWindowEvent(e);
    }

	/*
	  *Clear all listeners to prepare graphics recycling
	 */
    private void preDispose()
	{
		clpHead.removeAllListener((JPanel)getContentPane());
	}

    void jButtonOk_actionPerformed(ActionEvent e) {
        // All four fields are trimmed here, so the values are compared and stored without
        // surrounding spaces.
        jTextField1_focusLost(null);
        jTextField2_focusLost(null);
        jTextField3_focusLost(null);
        jTextField4_focusLost(null);

        // The comparison uses the trimmed text. For example, a backup server of srv and a field
        // holding srv count as unchanged, while an edit in any single field is enough to set the
        // flag.
        if((!folderNameBK.equals(jTextField1.getText()))
    	   || (!commentNameBK.equals(jTextField2.getText())) ||
    	   (!serverNameBK.equals(jTextField3.getText())) ||
    	   (!linkNameBK.equals(jTextField4.getText()))
        ){
            flagChanged = true;
        }
        // There is no validation here; this step relies on Ok's enabled state, which
        // checkInputData set.
        selectedOK = true;
        folderName = jTextField1.getText();
        commentName = jTextField2.getText();
        serverName = jTextField3.getText();
        linkName = jTextField4.getText();

        preDispose();
        dispose();
    }

    void jButtonCancel_actionPerformed(ActionEvent e) {
        // Cancel leaves selectedOK and flagChanged false and the stored strings untouched.
        preDispose();
        dispose();
    }

    void escapeKey_actionPerformed(KeyEvent e) {
        preDispose();
        dispose();
    }

    private boolean checkInputData() {
        // The share folder, server and DFS link must be non-blank after trimming, but the comment
        // may be empty. For example, link x, server made only of spaces and folder y gives false,
        // which disables Ok.
        if (jTextField1.getText().trim().length() == 0 || jTextField3.getText().trim().length() == 0
            || jTextField4.getText().trim().length() == 0){
            return false;
        }
        return true;
    }

    void jTextField1_focusLost(FocusEvent e) {
        // With this trim, a value typed as a padded a is shown as a before Ok compares it.
        jTextField1.setText(jTextField1.getText().trim());
    }

    void jTextField1_caretUpdate(CaretEvent e) {
        // Skips caret events from setText calls made while another component holds focus, such as
        // the trimming in Ok, so only edits in the focused field re-check Ok.
        if(!jTextField1.isFocusOwner()) {
            return;
        }
        jButtonOk.setEnabled(checkInputData());
    }

	void jTextField2_focusLost(FocusEvent e) {
		jTextField2.setText(jTextField2.getText().trim());
	}

	/**
	 * Re-checks Ok even though the comment is optional, so an edit here never disables Ok on its
	 * own.
	 */
	void jTextField2_caretUpdate(CaretEvent e) {
		if(!jTextField2.isFocusOwner()) {
			return;
		}
		jButtonOk.setEnabled(checkInputData());
	}
	void jTextField3_focusLost(FocusEvent e) {
		jTextField3.setText(jTextField3.getText().trim());
	}

	void jTextField3_caretUpdate(CaretEvent e) {
		if(!jTextField3.isFocusOwner()) {
			return;
		}
		jButtonOk.setEnabled(checkInputData());
	}
	void jTextField4_focusLost(FocusEvent e) {
		jTextField4.setText(jTextField4.getText().trim());
	}

	void jTextField4_caretUpdate(CaretEvent e) {
		if(!jTextField4.isFocusOwner()) {
			return;
		}
		jButtonOk.setEnabled(checkInputData());
	}
	
}
