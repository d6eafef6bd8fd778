/*
 * A wizard tab that collects a resource name and an IP address, checks them in applyBeforeCB, and
 * in applyCB writes a resource of type "fip" into the cluster group "group" plus a "fipw" monitor
 * that targets that resource and names it for recovery. openCB must run first, since it stores the
 * apply button and CalnotiaHead and runs init once. applyBeforeCB must succeed before applyCB,
 * which reads the resourceName it stored. setFlag records whether applyBeforeCB registered a name
 * with LiteCommon, and removeResouce undoes that registration. getTarget reports the resource and
 * monitor names.
 */
package minelin;

import calnotia.CalnotiaCfgGrp;
import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaCfgRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
import calnotia.WinMsgBox;

import java.awt.BorderLayout;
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
import javax.swing.border.Border;

public class TabWizDefFip
	extends JPanel
	implements CalnotiaPlugIF {
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JTextField jTextFieldName = new JTextField();
    private JTextField jTextFieldIP = new JTextField();
    private JLabel jLabelIP = new JLabel();
    private JLabel jLabelResName = new JLabel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout5 = new BorderLayout();
    private GridLayout gridLayout1 = new GridLayout();
    /**
     * One empty border, 5 pixels top and bottom and 10 pixels left and right, shared by both input
     * rows.
     */
    private Border border1;
    /**
     * Stays null until the first openCB, so it also marks whether init has already run.
     */
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    /**
     * Set only when applyBeforeCB succeeds; applyCB, getTarget and removeResouce all read it.
     */
    private String resourceName = null;
    /**
     * Stays null until applyCB picks a free monitor name.
     */
    private String monitorName = null;
    private String resourceType = "fip";
    private String monitorType = "fipw";
    private String recoverResType = "rsc";

    /**
     * These relation paths are monitor properties that point recovery at the fip resource.
     */
    private String pathRelationS = "relation/";
    private String pathRecoverResName = pathRelationS + "name";
    private String pathRecoverResType = pathRelationS + "type";
    private String pathTarget = "target";
    private String pathIp = "parameters/ip";
    /**
     * True only after applyBeforeCB has passed every check and called LiteCommon.addRes; an empty
     * IP resets it to false.
     */
    private boolean setFlag;

    /**
     * Any exception from building the layout is printed, not thrown, so construction never fails.
     */
    public TabWizDefFip() {
	try {
	    jbInit();
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
    }

  /**
   * Builds the widgets only; the label texts here are defaults that init later replaces from the
   * resource bundle.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    this.setLayout(borderLayout1);
    jPanel5.setLayout(borderLayout4);
    jPanel4.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout2);
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(4);
    jLabelIP.setPreferredSize(new Dimension(150, 17));
    jLabelIP.setLabelFor(jTextFieldIP);
    jLabelIP.setText("IP Address");
    jLabelResName.setPreferredSize(new Dimension(150, 17));
    jLabelResName.setLabelFor(jTextFieldName);
    jLabelResName.setText("Resource Name");
    jPanel4.setBorder(border1);
    jPanel5.setBorder(border1);
    jPanel3.setLayout(borderLayout5);
    jTextFieldIP.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextFieldIP_focusLost(e);
      }
    });
    jTextFieldName.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        jTextFieldName_focusLost(e);
      }
    });

    // jPanel1 is a one-column, four-row grid: jPanel2 and jPanel3 stay empty, jPanel4 holds the
    // name row and jPanel5 holds the IP row.
    jPanel1.add(jPanel2, null);
    jPanel1.add(jPanel3, null);
    jPanel1.add(jPanel4, null);
    jPanel4.add(jLabelResName, BorderLayout.WEST);
    jPanel4.add(jTextFieldName, BorderLayout.CENTER);
    jPanel1.add(jPanel5, null);
    jPanel5.add(jLabelIP, BorderLayout.WEST);
    jPanel5.add(jTextFieldIP, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.NORTH);
  }

    /**
     * Runs once, from the first openCB. The documents are swapped before setText, so the default
     * name "fip" goes into the new length-limited name document (31 characters; the IP document
     * allows 45).
     */
    private void init() {
	ResourceBundle rb = ResourceBundle
	    .getBundle("calnotia.resource.minelin");
	CalnotiaI18N.setBundle(jLabelIP, rb, this.getClass().toString(),
			      "jLabelIP");
	CalnotiaI18N.setBundle(jLabelResName, rb, this.getClass().toString(),
			      "jLabelResName");
	jTextFieldName.setDocument(new CalnotiaTextFormat
				   (CalnotiaTextFormat.FmtName, 31));
	jTextFieldIP.setDocument(new CalnotiaTextFormat
				   (CalnotiaTextFormat.FmtIP0, 45));
	jTextFieldName.setText("fip");
    }

    /**
     * Only the first call stores the button and head. Later calls just re-enable apply and focus
     * the IP field. The name, type and svName arguments are not used here.
     */
    public void openCB(JButton btn, CalnotiaHead head, String name,
		       String type, String svName) {
	if (applyBtn == null) {
	    applyBtn = btn;
	    clpHead = head;
	    init();
	}
	applyBtn.setEnabled(true);
	jTextFieldIP.requestFocusInWindow();
    }

    public boolean applyBeforeCB() {
	// Trims both fields directly, because apply can be pressed while the focus is still in a
	// field, so focusLost has not fired.
	jTextFieldName_focusLost(null);
	jTextFieldIP_focusLost(null);

	// Unregisters the name this tab reserved on an earlier successful pass, so re-applying the
	// same name is not rejected by the isExistRes check below.
	removeResouce();
	String ipAddress = jTextFieldIP.getText();
	String resName = jTextFieldName.getText();
	// An empty IP address means this step is skipped
	if ((ipAddress == null) || (ipAddress.length() == 0)) {
	    setFlag = false;
	    return true;
	}
	// The checks run in order: name present, name format, IP format and LiteCommon.isValid, name
	// not taken, and LiteCommon.inSameLan. The first failure shows its message box and returns
	// false.
	if ((resName == null) || (resName.length() == 0)) {
	    WinMsgBox.showDialog(clpHead, this, 9110);
	    return false;
	}
	if (CalnotiaTextFormat.isInvalid
	    (CalnotiaTextFormat.FmtName, resName)) {
	    WinMsgBox.showDialog(clpHead, this, 10);
	    return false;
	}
	if (CalnotiaTextFormat.isInvalid
	    (CalnotiaTextFormat.FmtIP0, ipAddress) ||
	    !LiteCommon.isValid(ipAddress)) {
	    WinMsgBox.showDialog(clpHead, this, 13);
	    return false;
	}
	if (LiteCommon.isExistRes(resName)) {
	    WinMsgBox.showDialog(clpHead, this, 8);
	    return false;
	}
	if (!LiteCommon.inSameLan(ipAddress)) {
	    WinMsgBox.showDialog(clpHead, this, 9111);
	    return false;
	}
	// Reserves the name with LiteCommon so later checks count it as taken.
	setFlag = true;
	LiteCommon.addRes(resName);
	resourceName = resName;
	return true;
    }

    /**
     * Uses the resourceName and the IP text accepted by applyBeforeCB to create the resource and
     * its monitor in the cluster config.
     */
    public void applyCB() {
	CalnotiaCfgGrp grp = new CalnotiaCfgGrp(clpHead.getCfgCluster(),
					      "group");
	clpHead.LOG(8,
		    this.getClass().getName() + 
		    " :: " + 
		    " : groupName[" + 
		    "group" + 
		    "]" + 
		    "  resourceName[" + 
		    resourceName + 
		    "]" +
		    "  resourceType[" + 
		    resourceType + "]");
	grp.createResource(resourceName,resourceType);

	CalnotiaCfgRes res = new CalnotiaCfgRes( clpHead.getCfgCluster(), resourceName, resourceType);
	res.setProperty( pathIp, jTextFieldIP.getText());

	// モニタリソースの作成
	monitorName = resourceName + "_w";
	// Appends one random digit per loop until the name is free. For example, "fip_w" may become
	// "fip_w3", then "fip_w37".
	while (LiteCommon.isExistRes(monitorName)) {
	    monitorName += Integer.toString((int)(Math.random() * 10));
	}
	clpHead.getCfgCluster().createMonitor(monitorName, monitorType);
	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes( clpHead.getCfgCluster(),
                                                     monitorName, monitorType);
	// target and the recovery name both point at the new fip resource; the recovery type is "rsc".
	mon.setProperty( pathTarget, resourceName);
	mon.setProperty( pathRecoverResName, resourceName );
	mon.setProperty( pathRecoverResType, recoverResType );
	LiteCommon.setFipResNameValue(resourceName);

	// モニタリソース名の記憶ルーチン
	LiteCommon.addRes(monitorName);
    }

    public boolean closeCB() {
	return true;
    }

    /**
     * Returns a two-element array of the resource name and the monitor name; each element is null
     * until its step has run.
     */
    public String[] getTarget() {
	String[] ret = {null, null};
	ret[0] = resourceName;
	ret[1] = monitorName;
	return ret;
    }

    void jTextFieldIP_focusLost(FocusEvent e) {
	jTextFieldIP.setText(jTextFieldIP.getText().trim());
    }

    void jTextFieldName_focusLost(FocusEvent e) {
	jTextFieldName.setText(jTextFieldName.getText().trim());
    }

    /**
     * Does nothing unless setFlag is true.
     */
    public void removeResouce() {
	if (!ifSet()) return;
	LiteCommon.removeRes(resourceName);
    }

    public boolean ifSet() {
	return setFlag;
    }
}
