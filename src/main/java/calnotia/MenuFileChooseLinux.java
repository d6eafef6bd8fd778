/*
 * Modal dialog that lets the user choose between a device, a floppy by default, and somewhere in
 * the file systems as the place of the configuration. For the device choice it runs the copy
 * itself as an external command. On OK it checks the device text and runs tar, or clpconv when the
 * Windows box is ticked. On success it sets optionButton to OK_OPTION and chooseFloppy, closes the
 * dialog and saves the choices to the registry. Cancel, Escape and the window close button all go
 * through cancel, leaving optionButton at CANCEL_OPTION. Texts come from the resource bundle once
 * the layout is built.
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
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  CLIENT PRODUCT floppy-copy utility(in Linux System).
 */
public class MenuFileChooseLinux extends JDialog {

    public static final int OK_OPTION       = 0;
    public static final int CANCEL_OPTION   = 1;
    /**
     * Read by the caller after the modal dialog returns; it stays CANCEL_OPTION unless the OK
     * handler reaches its end.
     */
    public int optionButton = CANCEL_OPTION;
    /**
     * Set from the floppy radio button on OK so the caller can tell which place was chosen.
     */
    public boolean chooseFloppy = true;


  	// キー
  	private static final String PROP_NAME_OPEN = "Open";
    private static final String PROP_NAME_SAVE = "Save";
  	/**
  	 * Registry properties: whether the device option was chosen, the Windows check box state and
  	 * the last device text.
  	 */
  	private static final String PROP_NAME_CHOOSEFD = "chooseFD";
  	private static final String PROP_NAME_CHECKWIN = "checkWin";
  	private static final String PROP_NAME_FDDEV = "fddev";



  // 共通部
  private CalnotiaHead clpHead = null;

  /**
   * True writes out of the current directory and false reads into it; this picks the dialog title,
   * the tar and clpconv options and the checks after the copy.
   */
  private boolean bSave = false;
  private JPanel jPanel1 = new JPanel();
  private JButton jButtonOk = new JButton();
  private JButton jButtonCancel = new JButton();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JPanel jPanel2 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private JPanel jPanel5 = new JPanel();
  private JPanel jPanel6 = new JPanel();
  private JLabel jLabelCho = new JLabel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private BorderLayout borderLayout4 = new BorderLayout();
  private JRadioButton jRadioButtonFloppy = new JRadioButton();
  /**
   * Editable, so a device name can be typed as well as picked; its text becomes the tar archive
   * argument or the clpconv -d value.
   */
  private JComboBox jComboBox1 = new JComboBox();
  private JRadioButton jRadioButtonFileSys = new JRadioButton();
  private Border border1;
  private Border border2;
  private Border border3;
  private JCheckBox jCheckBoxWind = new JCheckBox();
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  /**
   * The 15-pixel border indents the two radio rows, and border5 indents the device row by 30 so it
   * sits under the floppy option.
   */
  Border border4 = BorderFactory.createEmptyBorder(0,15,0,0);
  Border border5 = BorderFactory.createEmptyBorder(0,30,0,0);

  /**
   * Constructor.
   */
  public MenuFileChooseLinux(Frame parent, CalnotiaHead head, boolean save) throws HeadlessException {
    super(parent);
    clpHead = head;
    bSave = save;
    // Setup exceptions are printed and not rethrown, so construction always completes even if a
    // step failed.
    try {
      jbInit();
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   *  上部コンポーネント
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,5,5,5);
    border2 = BorderFactory.createEmptyBorder(0,64,0,10);
    border3 = BorderFactory.createEmptyBorder(5,80,5,10);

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
    jPanel2.setLayout(gridLayout1);
    // Four rows: the prompt label, the floppy radio with the Windows box, the device combo, and
    // the file-system radio.
    gridLayout1.setRows(4);
    jPanel3.setLayout(borderLayout1);
    jPanel4.setLayout(borderLayout2);
    jPanel5.setLayout(borderLayout3);
    jPanel6.setLayout(borderLayout4);
    jRadioButtonFloppy.setSelected(true);
    jRadioButtonFloppy.setText("Floppy disk");
    // One listener on the floppy button is enough, since within the button group its state also
    // changes whenever the other button is picked.
    jRadioButtonFloppy.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jRadioButtonFloppy_stateChanged(e);
      }
    });
    jRadioButtonFileSys.setText("Somewhere in file systems");
    jPanel2.setBorder(border1);
    jPanel2.setPreferredSize(new Dimension(340, 134));
    jPanel3.setBorder(border1);
    jPanel4.setBorder(border4);
    jPanel6.setBorder(border4);
    jPanel5.setBorder(border5);
    jLabelCho.setText("Choose the place of an configuration file.");
    jCheckBoxWind.setText("For windows");
    jComboBox1.setEditable(true);
    // Modal, so the caller's setVisible call blocks until cancel disposes the dialog.
    setModal(true);
    setTitle("File Choose for Linux");
    this.getContentPane().add(jPanel1,  BorderLayout.SOUTH);
    jPanel1.add(jButtonOk, null);
    jPanel1.add(jButtonCancel, null);
    this.getContentPane().add(jPanel2,  BorderLayout.NORTH);
    jPanel2.add(jPanel3, null);
    jPanel3.add(jLabelCho, BorderLayout.CENTER);
    jPanel2.add(jPanel4, null);
    jPanel4.add(jRadioButtonFloppy, BorderLayout.CENTER);
    jPanel4.add(jCheckBoxWind, BorderLayout.EAST);
    jPanel2.add(jPanel5, null);
    jPanel5.add(jComboBox1, BorderLayout.CENTER);
    jPanel2.add(jPanel6, null);
    jPanel6.add(jRadioButtonFileSys, BorderLayout.CENTER);
    buttonGroup1.add(jRadioButtonFloppy);
    buttonGroup1.add(jRadioButtonFileSys);
  }


    private void init() {

        setResizable(false);
        ResourceBundle rb = clpHead.getI18N();
        String myName = getClass().toString();
        // The title key ends in Save or Open depending on the direction.
        CalnotiaI18N.setBundle(this, rb, myName, "jDialog" + (bSave? PROP_NAME_SAVE : PROP_NAME_OPEN));
        CalnotiaI18N.setBundle(jButtonCancel, rb, myName, "jButtonCancel");
        CalnotiaI18N.setBundle(jButtonOk, rb, myName, "jButtonOk");
        CalnotiaI18N.setBundle(jCheckBoxWind, rb, myName, "jCheckBoxWind");
        CalnotiaI18N.setBundle(jLabelCho, rb, myName, "jLabelCho");
        CalnotiaI18N.setBundle(jRadioButtonFileSys, rb, myName, "jRadioButtonFileSys");
        CalnotiaI18N.setBundle(jRadioButtonFloppy, rb, myName, "jRadioButtonFloppy");
        CalnotiaI18N.setBundle(jComboBox1, rb, myName, "jComboBox1");
        getRootPane().setDefaultButton(jButtonOk);


        // Escape closes the dialog the same way as Cancel.
        clpHead.addEscapeKeyListener((JPanel)getContentPane(), new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    escapeKey_actionPerformed(e);
            }
            });


        // 設定値をUIに設定
        String key = CalnotiaReg.makeKey(myName);
        String reg = CalnotiaReg.getValue(key, PROP_NAME_CHOOSEFD);
        // The enabled state is refreshed explicitly so it matches the restored choice whether or
        // not a change event fired.
        if(reg != null) {
            if(Boolean.valueOf(reg).booleanValue())
                jRadioButtonFloppy.setSelected(true);
            else
                jRadioButtonFileSys.setSelected(true);
            jRadioButtonGroup1_stateChanged();
        }
        reg = CalnotiaReg.getValue(key, PROP_NAME_CHECKWIN);
        if(reg != null)
            jCheckBoxWind.setSelected(Boolean.valueOf(reg).booleanValue());

        reg = CalnotiaReg.getValue(key, PROP_NAME_FDDEV);
        // With no stored device the first combo entry is selected; a stored value is selected even
        // if it is not in the list, which an editable combo accepts.
        if(reg == null || reg.length() == 0)
            jComboBox1.setSelectedIndex(0);
        else {
            jComboBox1.setSelectedItem(reg);
        }
    }


    /**
     * Routing the close button through cancel removes the key listeners before the window is
     * disposed.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            cancel();

        super.processWindowEvent(e);
    }

    void cancel() {
        preDispose();
        dispose();
    }


    /**
     *  リスナ削除.
     */
  private void preDispose() {
    clpHead.removeAllListener((JPanel)getContentPane());
  }



  /**
   *  OKボタン押下.
   */
  void jButtonOk_actionPerformed(ActionEvent e) {

    // Only the device option runs a command; choosing the file systems goes straight to closing
    // with OK_OPTION.
    chooseFloppy = jRadioButtonFloppy.isSelected();

    if(chooseFloppy) {
		String fdDev = jComboBox1.getSelectedItem().toString();
		// An empty device shows message 1104 and a text failing the path format shows 14; in both
		// cases the dialog stays open.
		if(fdDev.length() == 0) {
			// 必須項目
			WinMsgBox.showDialog(clpHead, this, 1104);
			return;
		}

    	if(CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath, fdDev)) {
			// 不正な文字列です。
			WinMsgBox.showDialog(clpHead, this, 14);
			return;
    	}


        // コピー
        WinWaitCursor winCur = new WinWaitCursor(this);
        winCur.start();

        // Opening refreshes the current directory before extraction, because the command writes
        // into it.
        if(bSave == false) {
            clpHead.renewDirCurr();
        }

        boolean ret = execCommand();


        winCur.interrupt();
        winCur = null;

        // The failure was already reported by execCommand; the dialog stays open for another try.
        if(ret == false)
            return;


        // ファイル存在チェック
        if(bSave == false) {
            // After opening, the command must have produced clp.conf in the current directory;
            // otherwise message 1106 is shown and the dialog stays open.
            File file = new File(clpHead.getClpSystem().getDirCurrFile(), "clp.conf");
        	if(file.exists() == false) {
        		WinMsgBox.showDialog(clpHead, this, 1106);
            	return;
            }
        }

    }

    optionButton = OK_OPTION;
    // cancel only removes listeners and disposes the window, so the registry writes below still
    // read the controls' final values.
    cancel();


    // レジストリ保存
    String key = CalnotiaReg.makeKey(getClass().toString());

    // The device text and the Windows flag are saved only for the device choice, while the choice
    // itself is always saved.
    if(jRadioButtonFloppy.isSelected()) {
        CalnotiaReg.setValue(key, PROP_NAME_FDDEV, jComboBox1.getSelectedItem().toString());
        CalnotiaReg.setValue(key, PROP_NAME_CHECKWIN, String.valueOf(jCheckBoxWind.isSelected()));
    }
    CalnotiaReg.setValue(key, PROP_NAME_CHOOSEFD, String.valueOf(jRadioButtonFloppy.isSelected()));
  }
  /**
   * Runs the command from makeCommandArray and returns true only on exit status 0. A security or
   * I/O error, or a non-zero exit, shows a message; an interruption is logged and the process
   * destroyed.
   */
  private boolean execCommand() {

    boolean ret = true;
    String[] cmdArray = makeCommandArray(jCheckBoxWind.isSelected());
    // clpconv runs from the installation directory and gets absolute paths, while tar runs in the
    // current directory so the relative names it archives or extracts resolve there.
    File cmdDir = null;


    // 実行ディレクトリをセットアップ
    if(jCheckBoxWind.isSelected())
        cmdDir = clpHead.getClpSystem().getDirInstFile();
    else
        cmdDir = clpHead.getClpSystem().getDirCurrFile();


    StringBuffer cmd = null;
    // The loop runs one step past the array so its last pass logs the quoted command; e.g. {tar,
    // -xf, dev} logs  "tar" "-xf" "dev".
    for(int i=0; i<=cmdArray.length; i++) {
        if(i == 0)
            cmd = new StringBuffer(" \"" + cmdArray[i] + "\"");
        else if(i == cmdArray.length)
            clpHead.LOG(4, "exec cmd: " + cmd.toString());
        else
            cmd.append(" \"" + cmdArray[i] + "\"");
    }
    clpHead.LOG(4, "exec dir: " + cmdDir.getPath());


    // コマンド実行
    Process sys = null;
    try {
        sys = Runtime.getRuntime().exec(cmdArray, null, cmdDir);
        // Standard output is handed to clearStream and standard error lines are gathered for the
        // error text before waiting for the process.
        CalnotiaProcess.clearStream(sys.getInputStream());

        ArrayList prtA = CalnotiaProcess.getStream(sys.getErrorStream());

        sys.waitFor();

        int exitVal = sys.exitValue();
        clpHead.LOG(4, "exit sts: " + exitVal);
        // A non-zero exit shows message 1101 when saving or 1100 when opening, with
        // getErrorMessage as the detail.
        if(exitVal != 0) {
            ret = false;
            String[] detail = {getErrorMessage(exitVal, prtA)};
            WinMsgBox.showDialog(clpHead, this, bSave? 1101
                                            : 1100,
                        detail);
        }
        prtA.clear();
    }
    catch(SecurityException se) {
        ret = false;
        String[] detail = {se.getLocalizedMessage()};
        WinMsgBox.showDialog(clpHead, this, 0, detail);
    }
    catch(IOException ie) {
        ret = false;
        String[] detail = {ie.getLocalizedMessage()};
        WinMsgBox.showDialog(clpHead, this, 32, detail);
    }
    catch(InterruptedException ie) {
        ret = false;
        clpHead.LOG(4, "INTR: " + ie.getLocalizedMessage());
        sys.destroy();
    }
    return ret;
  }
  /**
   * Builds the argument array for the external copy. With the Windows box, clpconv gets --sjis
   * when saving (input current dir, output mount dir) or --euc when opening (the reverse), and -d
   * with the device. Otherwise tar creates (-cf) or extracts (-xf) the device archive.
   */
  private String[] makeCommandArray(boolean checkWin) {

    Vector cmd = new Vector();

    if(checkWin) {
        // clpconv: 実行ファイル指定
        cmd.add(clpHead.getClpSystem().getDirBinPath() + "/clpconv");


        // clpconv: オプション指定
        cmd.add(bSave ? "--sjis" : "--euc");
        cmd.add("-i");
        cmd.add(bSave ? clpHead.getClpSystem().getDirCurrPath() : clpHead.getClpSystem().getDirMuntPath());
        cmd.add("-o");
        cmd.add(bSave ? clpHead.getClpSystem().getDirMuntPath() : clpHead.getClpSystem().getDirCurrPath());
        cmd.add("-d");
        // The combo item is passed as is here, unlike the tar branch, which strips quotes.
        cmd.add(jComboBox1.getSelectedItem());

    }
    else {
        cmd.add("tar");

        // オプション指定
        cmd.add(bSave ? "-cf" : "-xf");


        String fdDev = jComboBox1.getSelectedItem().toString();
        // Surrounding double quotes are removed, so a typed "/dev/fd0" with quotes becomes
        // /dev/fd0; exec with an array does no shell unquoting.
        if(fdDev.startsWith("\"") && fdDev.endsWith("\""))
			fdDev = fdDev.substring(1, fdDev.length() - 1);

        cmd.add(fdDev);

        if(bSave) {
            // ファイル指定
            String[] f = clpHead.getClpSystem().getDirCurrFile().list();
            for(int i=f.length-1; i>=0; i--) {
                cmd.add(f[i]);
            }
        }
    }


    // サイズ設定
    String[] cmdArray = new String[cmd.size()];
    cmd.copyInto(cmdArray);
    cmd.clear();
    return cmdArray;
  }
  /**
   * Prefers the failed command's first stderr line. Otherwise it runs perror with the exit code
   * and uses its first output line. It falls back to "Error code: N" when perror prints nothing or
   * cannot be started.
   */
  private String getErrorMessage(int errno, ArrayList stderr) {
        if(stderr != null && stderr.size() > 0)
            return stderr.get(0).toString();

        String msg = "Error code: " + errno;
        Process sys = null;
        BufferedReader br = null;
        try {
            sys = Runtime.getRuntime().exec("perror " + errno);
            CalnotiaProcess.clearStream(sys.getErrorStream());
            ArrayList errA = CalnotiaProcess.getStream(sys.getInputStream());

            sys.waitFor();

            if(errA.size() > 0)
                msg = errA.get(0).toString();
            errA.clear();
        }
        catch(IOException ie) {
        }
        catch(InterruptedException ie) {
            sys.destroy();
        }
        return msg;
  }



  void jButtonCancel_actionPerformed(ActionEvent e) {
    cancel();
  }


    void escapeKey_actionPerformed(KeyEvent e) {
        cancel();
    }

  void jRadioButtonFloppy_stateChanged(ChangeEvent e) {
      jRadioButtonGroup1_stateChanged();
  }
  /**
   * The device combo and the Windows box are usable only while the device option is selected.
   */
  private void jRadioButtonGroup1_stateChanged() {
      jCheckBoxWind.setEnabled(jRadioButtonFloppy.isSelected());
      jComboBox1.setEnabled(jRadioButtonFloppy.isSelected());
  }



}
