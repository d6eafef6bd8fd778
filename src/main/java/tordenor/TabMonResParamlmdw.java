/*
 * Swing panel that edits a single target device name, stored in the cluster configuration at
 * parameters/object. Its first openCB call stores the apply button and head and runs init, which
 * loads the stored value, or an empty string in wizard mode, and records it as the baseline. When
 * the field loses focus its text is trimmed, and in settings mode an emptied field goes back to
 * the stored value; caret updates turn the apply button on. applyBeforeCB checks the path format,
 * applyCB writes the value, getTarget reads it, and convert1101 moves a top-level object value
 * under parameters/.
 */
package tordenor;

import calnotia.CalnotiaCfgMonRes;
import calnotia.CalnotiaHead;
import calnotia.CalnotiaI18N;
import calnotia.CalnotiaPlugIF;
import calnotia.CalnotiaTextFormat;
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
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class TabMonResParamlmdw extends JPanel implements CalnotiaPlugIF {
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private JPanel jPanel5 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabelDeviName = new JLabel();
    private GridLayout gridLayout1 = new GridLayout();
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private BorderLayout borderLayout4 = new BorderLayout();
    private BorderLayout borderLayout6 = new BorderLayout();
    private JTextField jTextField1 = new JTextField();
    private Border border1;

    private boolean wizard = true;
    private JButton applyBtn = null;
    private CalnotiaHead clpHead = null;
    private String resName = null;
    private String resType = null;
    private String pathP = "parameters/";
    private String xmlPathTarget = pathP + "object";

    /**
     * Text as last loaded or applied; caretUpdate compares the field with it to decide whether to
     * enable apply.
     */
    private String textFieldBK1 = "";

    private Component parent;

    public TabMonResParamlmdw(boolean wiz) {
	wizard = wiz;
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Sets only the head and resource name and type and builds no components; enough for
     * getTarget.
     */
    public TabMonResParamlmdw(CalnotiaHead head, String name, String type) {
	clpHead = head;
	resName = name;
	resType = type;
    }

    /**
     * Returns the stored target as a one-element array, or null when none is stored.
     */
    public String[] getTarget() {
	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
						    resName,
						    resType);
	String[] ret = { null };

	String tmp = mon.getProperty(xmlPathTarget);
	if (tmp == null) {
	    return null;
	}

	ret[0] = tmp;
	return ret;
    }

    private void jbInit() throws Exception {
	border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
	this.setLayout(borderLayout1);
	jPanel1.setLayout(gridLayout1);
	gridLayout1.setColumns(1);
	gridLayout1.setRows(4);
	jLabel1.setPreferredSize(new Dimension(128, 17));
	jPanel2.setLayout(borderLayout2);
	jPanel3.setLayout(borderLayout3);
	jPanel4.setLayout(borderLayout4);
	jLabelDeviName.setPreferredSize(new Dimension(135, 17));
	jLabelDeviName.setLabelFor(jTextField1);
	jLabelDeviName.setText("Target Device Name(E)");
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
	jPanel2.setBorder(border1);
	jPanel3.setBorder(border1);
	jPanel4.setBorder(border1);
	jPanel5.setBorder(border1);
	jPanel5.setLayout(borderLayout6);
	this.add(jPanel1, BorderLayout.NORTH);
	jPanel1.add(jPanel2, null);
	jPanel2.add(jLabel1, BorderLayout.WEST);
	jPanel2.add(jLabel2, BorderLayout.CENTER);
	jPanel1.add(jPanel3, null);
	jPanel3.add(jLabelDeviName, BorderLayout.WEST);
	jPanel3.add(jTextField1, BorderLayout.CENTER);
	jPanel1.add(jPanel4, null);
	jPanel1.add(jPanel5, null);
    }

    private void init() {
	ResourceBundle rb = clpHead.getI18N();
	CalnotiaI18N.setBundle(jLabelDeviName,
			      rb, getClass().toString(), "jLabelDeviName");

	// Replaces the field's document with a CalnotiaTextFormat for the path format with a limit of
	// 1023.
	jTextField1.setDocument(new CalnotiaTextFormat(CalnotiaTextFormat.FmtPath,
						      1023));

	if (wizard) {
	    jTextField1.setText("");
	} else {
	    CalnotiaCfgMonRes mon =new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
						       resName,
						       resType);
	    jTextField1.setText(mon.getProperty(xmlPathTarget));
	}

	// The text just loaded becomes the baseline.
	textFieldBK1 = jTextField1.getText();

	if (wizard) {
	    parent = this;
	} else {
	    parent = clpHead.getOwnerDialog(this);
	}
    }

    public void openCB(JButton btn,CalnotiaHead head, String name, String type, String serverName) {
	resName = name;
	resType = type;

	// Only the first call stores the button and head and runs init; later calls update only the
	// resource name and type.
	if (applyBtn == null) {
	    applyBtn = btn;
	    clpHead=head;
	    init();
	}

	if (wizard) {
	    applyBtn.setEnabled(checkInputData());

	    jTextField1.requestFocusInWindow();
	}
    }

    public boolean applyBeforeCB() {
	// Running the focus-lost handler first means the text checked is trimmed and, in settings
	// mode, refilled when it is empty.
	jTextField1_focusLost(null);
	if (CalnotiaTextFormat.isInvalid(CalnotiaTextFormat.FmtPath,
					jTextField1.getText()) == true) {
	    // Message 18 names this tab and the field label.
	    WinMsgBox.showDialog(clpHead, parent,
				 clpHead.getTabTitle(wizard, this),
				 CalnotiaHead.getLabelForMsg(jLabelDeviName.getText()),
				 18);
	    return false;
	}

	return true;
    }

    public void applyCB() {
	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
						    resName, resType);
	mon.setProperty(xmlPathTarget, jTextField1.getText());
	// The saved text becomes the new baseline, so apply is enabled again only by a further change.
	textFieldBK1 = jTextField1.getText();
    }

    public boolean closeCB() {
	return true;
    }

    void jTextField1_focusLost(FocusEvent e) {
	jTextField1.setText(jTextField1.getText().trim());
	// For example, "  " trims to "", and in settings mode the stored value is put back; in wizard
	// mode the empty text is kept.
	if (jTextField1.getText().length() == 0 && wizard == false) {
	    CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(clpHead.getCfgCluster(),
							resName,
							resType);
	    jTextField1.setText(mon.getProperty(xmlPathTarget));
	}
    }

    void jTextField1_caretUpdate(CaretEvent e) {
	// Skips updates while the field lacks focus, such as those caused by setText in init.
	if (jTextField1.isFocusOwner() == false) {
	    return;
	}

	if (wizard) {
	    applyBtn.setEnabled(checkInputData());
	} else {
	    // Apply is enabled only when the text differs from the baseline; this handler never
	    // disables it.
	    if (jTextField1.getText().equals(textFieldBK1) == false) {
		applyBtn.setEnabled(true);
	    }
	}
    }

    boolean checkInputData() {
	// Text made only of whitespace counts as empty.
	if (jTextField1.getText() == null ||
	    jTextField1.getText().trim().length() == 0) {
	    return false;
	}
	return true;
    }

    /**
     * Moves the top-level "object" value to parameters/object.
     */
    public static void convert1101(CalnotiaHead head, String name, String type) {
	String pathP = "parameters/";
	String[] xmlPath = {
	    "object",
	};

	CalnotiaCfgMonRes mon = new CalnotiaCfgMonRes(head.getCfgCluster(),
						    name, type);

	for (int i = 0; i < xmlPath.length; i++) {
	    String val = mon.getProperty(xmlPath[i]);
	    // Only an existing value is copied, and the old property is then removed.
	    if (val != null) {
		mon.setProperty(pathP + xmlPath[i], val);
		mon.removeProperty(xmlPath[i]);
	    }
	}
    }
}
