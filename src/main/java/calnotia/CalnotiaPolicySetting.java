/*
 * A modal Swing dialog that explains how to give the applet full permissions through the user's
 * '.java.policy' file. The constructor keeps the head object and the applet, then jbInit builds
 * the layout with placeholder texts, and init replaces them. init fills in three notice lines, an
 * editor command chosen by the OS name, and a three-line grant entry built from the applet's
 * decoded code base. The Ok button, Enter through the default button, and Escape through a key
 * listener registered by the head object all call preDispose and then dispose.
 */
package calnotia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 *
 *
 * <P>
 * Title: CalnotiaPolicySetting
 * </P>
 * <P>
 * Description: <br>
 * Display messages for changing the file '.java.policy'.<br>
 * </P>
 *
 */

public class CalnotiaPolicySetting extends JDialog {


    // parent
    private CalnotiaHead clpHead  = null;
    /**
     * Supplies the code base shown in the grant entry; init dereferences it, so it must not be
     * null when the dialog is built.
     */
    private JApplet     baseApplet = null;
    private String descript = null;

    /**
     * One of this pair is shown read-only in jTextField1; init picks the Windows one when os.name
     * contains "windows", ignoring case.
     */
    private String eCmdL = "vi ~/.java.policy";
    private String eCmdW = "notepad %HOMEDRIVE%%HOMEPATH%\\.java.policy";
    /**
     * sam1 and sam2 wrap the code base URL to form the grant line, and sam3 and sam4 complete the
     * entry.
     */
    private String sam1 = "grant codeBase \"";
    private String sam2 = "calnotia.jar\" {";
    private String sam3 = "  permission java.security.AllPermission;";
    private String sam4 = "};";

    private JPanel jPanel1 = new JPanel();
    private JButton jButtonOk = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel jPanel2 = new JPanel();
    private Border border1;
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel7 = new JPanel();
    private JLabel jLabelErr3 = new JLabel();
    private JLabel jLabelErr2 = new JLabel();
    private GridLayout gridLayout1 = new GridLayout();
    private JTextArea jTextArea1 = new JTextArea();
    private Border border2;
    private JLabel jLabelErr1 = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel jPanel4 = new JPanel();
    private GridLayout gridLayout2 = new GridLayout();
    private JPanel jPanel5 = new JPanel();
    private JPanel jPanel6 = new JPanel();
    private JPanel jPanel9 = new JPanel();
    private JLabel jLabelSample = new JLabel();
    private JLabel jLabelCmd = new JLabel();
    private JTextField jTextField1 = new JTextField();
    private GridLayout gridLayout3 = new GridLayout();
    private GridLayout gridLayout4 = new GridLayout();
    private GridLayout gridLayout5 = new GridLayout();

    /*
     * Constructor.
     *
     * @param parent The parent.
     * @param calnotiaHead  Main object.
     */
    /* (Non Javadoc.)
     * コンストラクタ。
     *
     * @param parent 親フレーム。
     * @param calnotiaHead  メインオブジェクト。
     */

    public CalnotiaPolicySetting(Frame parent, CalnotiaHead calnotiaHead, JApplet base) throws
            HeadlessException {
      // The frame passed here becomes the dialog's owner.
      super(parent);
      clpHead = calnotiaHead;
      baseApplet = base;
      // Any exception from building is only printed, so the dialog is still constructed but may be
      // only partly filled in.
      try {
        // jbInit must run before init, because init overwrites the placeholder texts that jbInit
        // sets.
        jbInit();
        init();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5,5,5,5);
        border2 = BorderFactory.createEmptyBorder(5,5,0,5);
        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel2.setLayout(borderLayout1);
        jPanel2.setBorder(border1);
        // Because the dialog is modal, a caller that shows it blocks until one of the close
        // handlers disposes it.
        this.setModal(true);
        this.setTitle("Cluster Builder");
        jLabelErr3.setRequestFocusEnabled(true);
        // Placeholder texts like this one are replaced in init.
        jLabelErr3.setText("jLabel3");
        jLabelErr2.setText("jLabel2");
        jPanel7.setLayout(gridLayout1);
        gridLayout1.setRows(3);
        jTextArea1.setEditable(false);
        jTextArea1.setText("jTextArea1");
        jPanel3.setLayout(borderLayout2);
        jPanel3.setBorder(border1);
        jPanel3.setMaximumSize(new Dimension(32767, 32767));
        jPanel7.setBorder(border2);
        jLabelErr1.setText("jLabel1");
        jPanel4.setLayout(gridLayout2);
        // With columns 0 and rows 3, the grid keeps three rows, so the command label, the command
        // field and the sample label stack vertically.
        gridLayout2.setColumns(0);
        gridLayout2.setRows(3);
        jLabelSample.setText("Add the following content to the file.");
        jLabelSample.setVerticalAlignment(SwingConstants.CENTER);
        jLabelCmd.setText("Execute the following command to edit '.java.policy'.");
        jLabelCmd.setVerticalTextPosition(SwingConstants.CENTER);
        jTextField1.setEditable(false);
        jTextField1.setText("jTextField1");
        jPanel9.setLayout(gridLayout3);
        jPanel6.setLayout(gridLayout4);
        jPanel5.setLayout(gridLayout5);
        // The Ok row goes at the bottom, the notices at the top of the center, and below them
        // jPanel3, with the command and sample header above the text area.
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButtonOk, null);
        this.getContentPane().add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(jTextArea1, BorderLayout.CENTER);
        jPanel2.add(jPanel7,  BorderLayout.NORTH);
        jPanel7.add(jLabelErr1, null);
        jPanel7.add(jLabelErr2, null);
        jPanel7.add(jLabelErr3, null);
        jPanel3.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(jPanel9, null);
        jPanel9.add(jLabelCmd, null);
        jPanel4.add(jPanel6, null);
        jPanel6.add(jTextField1, null);
        jPanel4.add(jPanel5, null);
        jPanel5.add(jLabelSample, null);
      // Fixed size and no resizing keep the texts in the laid-out grid.
      this.setSize(510, 350);
      this.setResizable(false);
    }

   private void init() {

      jLabelErr1.setText("Access to a platform is protected by Java VM.");
      jLabelErr2.setText("Edit '.java.policy' referring to the following.");
      jLabelErr3.setText("Need to restart a browser to reflect it.");

      // The command is chosen with the same case-insensitive "windows" test on os.name that
      // CalnotiaSystem.isWindowsOS uses.
      if (System.getProperty("os.name").toLowerCase().indexOf("windows") >= 0) {
         jTextField1.setText(eCmdW);
      }
      else {
        jTextField1.setText(eCmdL);
      }
      jTextField1.setBorder(BorderFactory.createLoweredBevelBorder());

      String strUrl = null;
      try {
        // Decoding turns escapes such as "%20" into spaces, so the grant shows a readable path.
        // UTF-8 is always supported, so the raw-string fallback is a formality.
        strUrl = URLDecoder.decode(baseApplet.getCodeBase().toString(), "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        System.out.println("UnsupportedEncodingException:" + e);
        strUrl= baseApplet.getCodeBase().toString();
      }

      final String strKey = "file://";
      final String strNew = "file:////";

      // 先頭が 'file://' の場合は 'file:////' に置き換える。
      if (strUrl.toLowerCase().startsWith(strKey)) {
        strUrl = strNew +
            strUrl.substring(strKey.length());
      }

      // Produces the grant line: grant codeBase "<code base>calnotia.jar" {, so the code base is
      // expected to end with a separator.
      String line1 = sam1 + strUrl + sam2;
      String line2 = sam3;
      String line3 = sam4;
      // The platform separator splits the entry into three lines in the text area.
      String crlf = System.getProperty("line.separator");

      jTextArea1.setText(line1 + crlf + line2 + crlf + line3);

      jTextArea1.setBorder(BorderFactory.createLoweredBevelBorder());
      // Copying the field's background makes the read-only area look like the command field above
      // it.
      jTextArea1.setBackground(jTextField1.getBackground());

      // key
      this.getRootPane().setDefaultButton(jButtonOk);
      // Enter activates Ok through the default button, while Escape goes through the key listener
      // that clpHead attaches to the content pane.
      clpHead.addEscapeKeyListener((JPanel)this.getContentPane(),
                                new KeyAdapter() {
          public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
              escapeKey_actionPerformed(e);
            }
          }
        }
      );
    }

    /**
     * Only delegates to JDialog, so window events, including closing, keep the default behaviour.
     */
    protected void processWindowEvent(WindowEvent e) {
      super.processWindowEvent(e);
    }

    /**
     * An empty hook that both close handlers call just before dispose.
     */
    private void preDispose() {

    }

    /**
     * Ok handler; it takes the same steps as the Escape handler, so either way the dialog closes
     * identically.
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
      preDispose();
      this.dispose();
    }

    /**
     * Event processing when the Esc key is pressed [Ok].
     * @param e Event category.
     */
    /* (Non Javadoc.)
     * [Ok]ボタン キーバインド 'Escape'押下時のイベント処理。
     * @param e イベント種別(通常、参照されることはない)
     */
    void escapeKey_actionPerformed(KeyEvent e) {
      preDispose();
      this.dispose();
    }
}
