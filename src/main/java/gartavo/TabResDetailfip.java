/*
 * A Swing panel that edits one IP-address parameter of a cluster resource, either inside a
 * creation wizard or in a property dialog, and either for the whole resource or for one server.
 * openCB records the resource and server context and calls init on its first call only; init loads
 * the stored value into the text field. The focus, caret and property listeners then trim the
 * input, restore it and keep the apply and tuning buttons in step. The host calls applyBeforeCB to
 * validate and then applyCB, which writes "parameters/ip"; in a wizard that is not per server,
 * applyCB also creates a "fipw" monitor and links it to the resource. The static convert1101 moves
 * older configuration entries under "parameters/".
 */
package gartavo;

import calnotia.CalnotiaCfgClus;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaReg;
import calnotia.CalnotiaTextFormat;
import calnotia.CalnotiaXML;
import calnotia.WinMsgBox;

import tordenor.TabMonResParamfipw;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**************************************/
/* ユニークな資源詳細画面(FIP用)      */
/**************************************/
public class TabResDetailfip extends JPanel implements CalnotiaPlugIF {

	/**
	 * When true the panel runs inside the wizard: input starts empty, the apply button follows
	 * checkInputData, and an empty field is not reverted on focus loss.
	 */
	private boolean wizard = true;
	private JButton applyBtn = null;
	private CalnotiaHead clpHead = null;
	private String resName = null;
	private String resType = null;
	/**
	 * Last loaded or applied field text; focusLost restores it when a dialog field is cleared, and
	 * caretUpdate compares against it to detect edits.
	 */
	private String textFieldBK1 = null;

    private Dialog owner = null;
    private PropResDetailTurnFIP dlgTune = null;

	private String pathP = "parameters/";
	/**
	 * Resolves to "parameters/ip", the property read by init and getTarget and written by applyCB.
	 */
	private String pathIp = pathP + "ip";
	private Component parentComp;

    /**
     * Set by openCB when a non-empty server name is given; tabSv then points at the common tab,
     * whose text setCommonValue copies.
     */
    private boolean isPerSv = false;
    private String svName = null;
    private TabResDetailfip tabSv = null;

    private JButton serverBtn = null;

	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel1 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabelIPadd = new JLabel();
	public JTextField jTextField1 = new JTextField();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private Border border1;
	private JPanel jPanel6 = new JPanel();
	private JButton jButtonTuning = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JPanel jPanel7 = new JPanel();

	public TabResDetailfip(boolean wiz,String group) {
		super();

		wizard = wiz;
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only records the context; getTarget reads exactly these three fields together with svName.
	 */
	public TabResDetailfip(CalnotiaHead head,String name,String type) {

		clpHead = head;
		resName = name;
		resType = type;

	}

	/**
	 * Returns a one-element array holding the stored IP for svName, or null when that property is
	 * absent rather than an array containing null.
	 */
	public String[] getTarget() {
		String[] ret = {null};

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster() , resName , resType);
		String tmp = res.getProperty(pathIp , svName);
		if (tmp == null ) {
			return null;
		}

		ret[0] = tmp;

		return ret;
	}

    /**
     * Builds a two-row grid in the north (a label pair, then the IP label and field) and puts the
     * tuning button right-aligned in the south.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(2);
        jLabel1.setPreferredSize(new Dimension(96, 17));
        jLabelIPadd.setPreferredSize(new Dimension(128, 17));
        jLabelIPadd.setLabelFor(jTextField1);
        jLabelIPadd.setText("IP address(I)");
        jTextField1.addFocusListener(
            new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    jTextField1_focusLost(e);
                }
            });
        jTextField1.addCaretListener(
            new CaretListener() {
                public void caretUpdate(CaretEvent e) {
                    jTextField1_caretUpdate(e);
                }
            });
        jTextField1.addPropertyChangeListener(
        	new PropertyChangeListener() {
        		public void propertyChange(PropertyChangeEvent evt){
        			jTextField1_propertyChange(evt);
        		}
        	});
        jPanel2.setLayout(borderLayout2);
        jPanel3.setLayout(borderLayout3);
        jPanel2.setBorder(border1);
        jPanel3.setBorder(border1);
        jButtonTuning.setText("Tuning(T)");
        jButtonTuning.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonTuning_actionPerformed(e);
            }
        });
        jPanel6.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel4.setLayout(borderLayout4);
        jPanel5.setLayout(borderLayout5);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        jPanel7.setLayout(flowLayout2);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jLabel1, BorderLayout.WEST);
        jPanel2.add(jLabel2, BorderLayout.CENTER);
        jPanel1.add(jPanel3, null);
        jPanel3.add(jLabelIPadd, BorderLayout.WEST);
        jPanel3.add(jTextField1, BorderLayout.CENTER);
        jPanel5.add(jPanel6, BorderLayout.SOUTH);
        jPanel6.add(jButtonTuning, null);
        jPanel4.add(jPanel5, BorderLayout.CENTER);
        this.add(jPanel4, BorderLayout.SOUTH);
    }

	private void init() {

		ResourceBundle rb = clpHead.getI18N();

		CalnotiaI18N.setBundle(jButtonTuning, rb, getClass().toString() , "jButtonTuning");
		CalnotiaI18N.setBundle(jLabelIPadd, rb, getClass().toString() , "jLabelIPadd");

		// The IP-format document is installed before any setText below, so the loaded value passes
		// through that document.
		jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtIP,80));

		if (wizard) {
			jTextField1.setText("");
		} else if (isPerSv && !clpHead.isIndividualPerSv(this)) {
			setCommonValue();
		} else {

			CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster() , resName , resType);
			jTextField1.setText(res.getProperty(pathIp , svName));
		}
		// Captured after loading so the baseline matches what the user sees.
		textFieldBK1 = jTextField1.getText();

		if (wizard) {
			parentComp = this;
		} else {
			// Message boxes are parented to the panel itself in the wizard and to the owning
			// dialog otherwise.
			parentComp = clpHead.getOwnerDialog(this);
		}
		
		if (isPerSv) {
			jButtonTuning.setVisible(false);
		}
	  }

	/**
	 * A null button is a refresh request: the common value is copied again and, in the wizard, the
	 * apply button is re-evaluated. The context is not changed.
	 */
	public void openCB(JButton btn, CalnotiaHead head, String name, String type , String serverName) {

		if (btn == null) {
			setCommonValue();
			if (wizard) {
				applyBtn.setEnabled(checkInputData());
			}
			return;
		}

		if (name == null) {
			resName = "";
		} else {
			resName = name;
		}

		if (type == null) {
			resType = "";
		} else {
			resType = type;
		}

        svName = serverName;

		// applyBtn is null only before the first real call, so the head, the per-server mode and
		// init are set up once while name, type and server are refreshed every time.
		if (applyBtn == null) {
			applyBtn = btn;
			clpHead = head;
            if (serverName != null && serverName.length() > 0) {
                isPerSv = true;
                tabSv = (TabResDetailfip)clpHead.getCommonTab();
            } else {
                serverBtn = clpHead.getServerButton();
            }

			init();
		}

		if (wizard) {
			applyBtn.setEnabled(checkInputData());
			jTextField1.requestFocusInWindow();
		}
	}

	public boolean applyBeforeCB() {

		// Trims the text first; outside the wizard an emptied field is restored from textFieldBK1,
		// so the empty-field message mostly appears in the wizard.
		jTextField1_focusLost(null);

		if (jTextField1.getText().length() == 0) {
			WinMsgBox.showDialog(
				clpHead ,
				parentComp ,
				clpHead.getTabTitle(wizard, this) ,
				5505);
			return false;
		}

		// Non-empty text that fails the IP format check is rejected with a different message.
		if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtIP , jTextField1.getText())) {
			WinMsgBox.showDialog(
				clpHead ,
				parentComp ,
				clpHead.getTabTitle(wizard, this) ,
				13);
			return false;
		}

		return true;
	}

	public void applyCB() {

		CalnotiaCfgRes res = new CalnotiaCfgRes(clpHead.getCfgCluster() , resName , resType);
		// The value is stored per server when svName is set.
		res.setProperty(pathIp , jTextField1.getText() , svName);

        if (dlgTune != null) {
            if (wizard) {
                // Only in the wizard is a tuning dialog that the user confirmed written back here;
                // in the dialog flow it is not touched by applyCB.
                if (dlgTune.isOK()) {
                    dlgTune.setTuningData(resName, resType);
                }
            }
        }

		textFieldBK1 = jTextField1.getText();

		// monitorを設定
		if (wizard && ! isPerSv) {
			CalnotiaCfgClus cfgClus = clpHead.getCfgCluster();
			String createMonType = "fipw";
			String nm = CalnotiaReg.makeKey(getClass().toString()) + "/" + createMonType;
			// A policy entry keyed by this class can override the base monitor name; a missing or
			// empty entry falls back to "fipw".
			nm = cfgClus.getPolicyProperty(nm);
			if (nm == null || nm.length() == 0) {
				nm = createMonType;
			}

			// Picks the smallest free suffix starting at 1; for example, with fipw1 and fipw2
			// existing, the loop stops at 3 and the monitor becomes fipw3.
			int i = 1;
			while(cfgClus.isExistMonitor(nm + i)) {
				++i;
			}

			// 新規Monitor作成
			nm += i;
			cfgClus.createMonitor(nm , createMonType);
			String cm = cfgClus.getCommentFromTypeMonitor(createMonType);
			if (cm == null) {
				cm = "";
			}
			CalnotiaCfgMonRes cfgMon = new CalnotiaCfgMonRes(cfgClus,nm,createMonType);
			cfgMon.setProperty("comment" , "");

			// 関係を設定
			TabMonResParamfipw.setRelation(cfgClus , nm , resName);
		}

	}

	public boolean closeCB() {
		return true;
	}

	private void setCommonValue() {
		// Requires tabSv, which openCB sets only for per-server tabs.
		jTextField1.setText(tabSv.jTextField1.getText());
	}

	public void jButtonTuning_actionPerformed(ActionEvent e) {

            // The wizard keeps one tuning dialog so its settings survive until applyCB; the dialog
            // flow builds a new one on each click.
            if(wizard){
                if(dlgTune==null){
                    dlgTune = new PropResDetailTurnFIP(clpHead.getOwnerDialog(this) , clpHead, resName, resType, wizard,svName);
                }
            }else{
                dlgTune = new PropResDetailTurnFIP(clpHead.getOwnerDialog(this) , clpHead, resName, resType, wizard,svName);
            }

        clpHead.showDialog(clpHead.getOwnerDialog(this) , dlgTune);

	}

	/**
	 * Also called directly with a null event from applyBeforeCB, so the event is never read.
	 */
	void jTextField1_focusLost(FocusEvent e) {
		jTextField1.setText(jTextField1.getText().trim());

		if (jTextField1.getText().length() != 0) {
			return;
		}

		if (wizard) {
			return;
		}

		// An emptied field in the dialog flow snaps back to the last applied value instead of
		// staying blank.
		jTextField1.setText(textFieldBK1);
	}

	void jTextField1_caretUpdate(CaretEvent e) {

		// Caret moves caused by code, such as setText in init or setCommonValue, are ignored
		// unless the field has focus.
		if ( ! jTextField1.isFocusOwner()) {
			return;
		}

		if (wizard) {
			applyBtn.setEnabled(checkInputData());
		} else {
			// Outside the wizard an edit only ever enables the apply button; reverting the text
			// does not disable it again.
			if ( ! jTextField1.getText().equals(textFieldBK1) ) {
				applyBtn.setEnabled(true);
			}
		}
	}

	private boolean checkInputData() {
        // Whitespace-only text counts as empty; the per-server result is logged and the head makes
        // the final decision for this server.
        if ((jTextField1.getText() == null) ||
		    (jTextField1.getText().trim().length() == 0)) {
            clpHead.LOG(32 , svName + " : " +  false);
            return clpHead.checkInputDataPerSv(svName, false);
        }
        clpHead.LOG(32 , svName + " : " +  true);
        return clpHead.checkInputDataPerSv(svName, true);
	}

	// サーバ個別設定のタブではチューニングボタンを無効化
	public void jTextField1_propertyChange(PropertyChangeEvent evt){
	    if (!isPerSv) return;
	    jButtonTuning.setEnabled(false);
	}

	// convert FIP for v1101
	static public void convert1101(CalnotiaHead head , String name , String type) {

		String pathP = "parameters/";

	    String[] xmlPath ={
	    	"ip",
	    	"ifconfig/timeout",
	    	"ping/interval",
	    	"ping/timeout",
	    	"ping/retry",
	    	"ping/force",
	    	"arp/retry",
	    };

	    CalnotiaCfgRes res = new CalnotiaCfgRes(head.getCfgCluster() , name , type);

	    // パラメータ値をparameters配下に格納
	    for (int i = 0 ; i < xmlPath.length ; ++i) {
	    	String val = res.getProperty(xmlPath[i]);
	    	if (val != null) {
	    		res.setProperty(pathP + xmlPath[i] , val);
	    		res.removeProperty(xmlPath[i]);
	    	}
	    }

	    // パラメータ値をparameters配下に格納（チェック処理に関する項目）
	    String pathDeactS = "deact/";
	    String pathIfErr = "check/ifconfig/error";
	    // The two check errors move from "deact/check/..." to "parameters/check/...".
	    String val = res.getProperty(pathDeactS + pathIfErr);
	    if (val != null) {
	    	res.setProperty(pathP + pathIfErr, val);
	    	res.removeProperty(pathDeactS + pathIfErr);
	    }

	    String pathPgErr = "check/ping/error";
		val = res.getProperty(pathDeactS + pathPgErr);
	    if (val != null) {
	    	res.setProperty(pathP + pathPgErr , val);
	    	res.removeProperty(pathDeactS + pathPgErr);
	    }

	    // 各サーバのipをサーバ配下のparameters/ipに移動
		ArrayList enumSv = res.openEnum("server");
	    for (int i=0; i<enumSv.size();++i) {
	    	String svName = res.getEnumAttribute(enumSv, i, "name");
	    	String svIp =  res.getEnumProperty(enumSv , i , "ip");
	    	res.setEnumProperty(enumSv, i, pathP + "ip" , svIp);
	    	res.removeProperty(CalnotiaXML.makeAttribPath("server","name",svName) + "/" + "ip");
	    }
	    res.closeEnum(enumSv);

		// 旧パラメータを削除
	    res.removeProperty("ifconfig");
	    res.removeProperty("ping");
	    res.removeProperty("arp");
	    res.removeProperty("deact/check");

	}
}
