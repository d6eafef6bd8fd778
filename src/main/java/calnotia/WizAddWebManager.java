/*
 * Modal dialog that adds a floating-IP resource for WebManager. preInit runs before jbInit. It
 * reads a group name, a group comment and a base resource name from policy properties, then picks
 * the first unused numbered resource name. Ok checks the fixed "fip" detail panel, creates the
 * group if it is missing, creates the resource, lets the panel apply, sets selectedOK and
 * disposes. Cancel, Escape and window close all go through cancel(), which is gated by the panel's
 * closeCB.
 */
package calnotia;

import gartavo.TabResDetailfip;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * The WizAddWebManager
 */
public class WizAddWebManager extends JDialog {

    /**
     * Static, so callers can find the group name without building the dialog. It returns whatever
     * getPolicyProperty gives for this fixed key.
     */
    public static String getGroupName(CalnotiaCfgClus cfgClus) {
	// グループ名はポリシーから取得
	String key = "trekking/calnotia/WizAddWebManager/grpName";
	String name = cfgClus.getPolicyProperty(key);
	return name;
    }

    private CalnotiaHead clpHead = null;

    /**
     * preInit fills these three fields. It must run before jbInit because the panel is built with
     * grpName and opened with resName.
     */
    private String grpName = null;
    private String grpComment = null;
    private String resName = null;

    // WebManager用FIP固定
    private TabResDetailfip tabTarget = null;

    private JPanel jPanel1 = new JPanel();
    private JButton jButtonCancel = new JButton();
    private JButton jButtonOk = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel jPanel2 = new JPanel();
    private Border border1;
    private BorderLayout borderLayout1 = new BorderLayout();
    private Border border2;
    private JLabel jLabelFIP = new JLabel();
    private boolean selectedOK = false;

    /**
     * WizAddWebManager constructor
     * @param   parent  : Frame
     * @param   head    : CalnotiaHead
     * @throws HeadlessException
     */
    public WizAddWebManager(Frame parent, CalnotiaHead head) throws HeadlessException {
	super(parent);
	clpHead = head;

	try {
	    preInit();
	    jbInit();
	    init();
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * WizAddWebManager constructor
     * @param   parent  : Dialog
     * @param   head    : CalnotiaHead
     * @throws HeadlessException
     */
    public WizAddWebManager(Dialog parent, CalnotiaHead head) throws HeadlessException {
	super(parent);
	clpHead = head;

	try {
	    preInit();
	    jbInit();
	    init();
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * jbInit
     * @throws Exception  e
     */
    private void jbInit() throws Exception {
	// makeup
	border1 = BorderFactory.createEmptyBorder(5,5,5,5);
	border2 = BorderFactory.createEmptyBorder(5,10,0,10);
	jButtonCancel.setText("Cancel");
	jButtonCancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonCancel_actionPerformed(e);
	    }
	});
	jButtonOk.setEnabled(false);
	jButtonOk.setText("Ok");
	jButtonOk.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonOk_actionPerformed(e);
	    }
	});
	jPanel1.setLayout(flowLayout1);
	flowLayout1.setAlignment(FlowLayout.RIGHT);
	jPanel2.setBorder(border1);
	// Uses a fixed preferred size and turns resizing off, instead of using the shared popup sizes.
	jPanel2.setPreferredSize(new Dimension(495, 385));
	jPanel2.setLayout(borderLayout1);
	setModal(true);
	setResizable(false);
	setTitle("Definition for WebManager");
	jLabelFIP.setBorder(border2);
	jLabelFIP.setText("Enter FlP Address for WebManager connect.");
	jPanel2.add(jLabelFIP, java.awt.BorderLayout.NORTH);
	// addControl
	jPanel1.add(jButtonOk, null);
	jPanel1.add(jButtonCancel, null);

	getContentPane().add(jPanel2, BorderLayout.CENTER);
	getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

	// Built here, not at field initialization, because it needs the grpName that preInit sets.
	tabTarget = new TabResDetailfip(true, grpName);
	jPanel2.add(tabTarget, java.awt.BorderLayout.CENTER);

	// Opened with the generated resource name, the type "fip" and the Ok button.
	tabTarget.openCB(jButtonOk, clpHead, resName, "fip", null);
    }

    /**
     * preInit
     */
    private void preInit() {
	CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();

	// Comment and resource-name keys share a prefix built by CalnotiaReg.makeKey from the class
	// string plus "/". The group name instead comes from the fixed key in getGroupName.
	String regKey = CalnotiaReg.makeKey(this.getClass().toString()) + "/";

	grpName = getGroupName(cfgClus);
	grpComment = cfgClus.getPolicyProperty(regKey + "grpComment");
	resName =  cfgClus.getPolicyProperty(regKey + "resName");
	// 新しい名前を設定する
	int i=1;
	// Appends the smallest suffix, starting at 1, that names no existing resource. Example: base
	// "X" with X1 and X2 already present stops at i=3 and gives "X3".
	while (cfgClus.isExistResource(resName + i)) { i++; }
	resName += i;
    }

    private void init() {
	ResourceBundle rb = clpHead.getI18N();
	CalnotiaI18N.setBundle(jLabelFIP, rb, this.getClass().toString(), "jLabelFIP");
	CalnotiaI18N.setBundle(jButtonCancel, rb, this.getClass().toString(), "jButtonCancel");
	CalnotiaI18N.setBundle(jButtonOk, rb, this.getClass().toString(), "jButtonOk");
	CalnotiaI18N.setBundle(this, rb, this.getClass().toString(), "jDialog");

	// エンターキーでOKボタン押下 （明示的にデフォルトボタンを指定する。フォーカスがどこにあってもデフォルトボタンが押される）
	getRootPane().setDefaultButton(jButtonOk);
	// パネルにリスナ登録
	clpHead.addEscapeKeyListener(
				     (JPanel)this.getContentPane(),
				     new KeyAdapter() {
					 public void keyPressed(KeyEvent e) {
					     // ESCキーピンチ！
					     if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						 escapeKey_actionPerformed(e);
					     }
					 }
				     }
	);
    }

    /**
     * processWindowEvent
     * @param    e    WindowEvent
     */
    protected void processWindowEvent(WindowEvent e) {
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	    // cancel
	    if (!cancel()) {  return;  }
	}
	super.processWindowEvent(e);
    }

    /**
     * cancel
     * @return   boolean
     */
    boolean cancel() {
	// When closeCB returns false nothing is disposed, and processWindowEvent then keeps the window
	// open.
	boolean ret = tabTarget.closeCB(); if (!ret) { return ret; }

	preDispose();
	dispose();

	return ret;
    }

    /**
     * preDispose
     */
    private void preDispose() {
	clpHead.removeAllListener((JPanel)this.getContentPane());
    }

    /**
     * getTarget
     * @return   String
     */
    public String getTarget() {
	// Returns the group name, not the generated resource name.
	return grpName;
    }

    /**
     * isOK
     * @return   boolean
     */
    public boolean isOK() {
	return selectedOK;
    }

    /**
     * jButtonOk_actionPerformed
     * @param    e    ActionEvent
     */
    void jButtonOk_actionPerformed(ActionEvent e) {

	//入力チェック
	if (!tabTarget.applyBeforeCB()) {  return;  }

	WinWaitCursor winCur = new WinWaitCursor(this);
	winCur.start();

	// createWebManager runs before the panel's applyCB, so the group and resource are already
	// created in the configuration when the panel applies.
	createWebManager();
	tabTarget.applyCB();

	winCur.interrupt();
	winCur = null;

	selectedOK = true;

	preDispose();
	dispose();
    }

    /**
     * createWebManager
     */
    private void createWebManager() {

	// グループ作成
	CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
	// グループが存在しない場合は新規作成
	boolean isExistGroup = cfgClus.isExistGroup(grpName);
	// The group is created only when missing, and the comment is written only for a new group, so
	// an existing group keeps its comment.
	if (!isExistGroup) {
	    cfgClus.createGroup(grpName);
	}
	CalnotiaCfgGrp cfgGrp = new CalnotiaCfgGrp(cfgClus, grpName);
	if (!isExistGroup) {
	    cfgGrp.setProperty("comment", grpComment);
	}

	// リソース作成
	cfgGrp.createResource(resName, "fip");
	// The new resource is commented with the configuration's default comment for the "fip" type.
	CalnotiaCfgRes cfgRes = new CalnotiaCfgRes(cfgClus, resName, "fip");
	cfgRes.setProperty("comment", cfgClus.getCommentFromTypeResource("fip"));
    }

    /**
     * jButtonCancel_actionPerformed
     * @param    e    ActionEvent
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
	cancel();
    }

    /**
     * escapeKey_actionPerformed
     * @param    e    KeyEvent
     */
    void escapeKey_actionPerformed(KeyEvent e) {
	cancel();
    }

}
