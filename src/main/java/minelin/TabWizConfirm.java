/*
 * Plug-in panel for the wizard's confirm step. openCB keeps the CalnotiaHead and enables the given
 * button only while it reports online. applyCB, which depends on that stored head, picks a charset
 * from the default locale and creates a cluster and a group in the configuration. The remaining
 * callbacks return true or null.
 */
package minelin;

import calnotia.CalnotiaHead;
import calnotia.CalnotiaPlugIF;

import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;

public class TabWizConfirm extends JPanel implements
        CalnotiaPlugIF {

    CalnotiaHead clpHead;

    public TabWizConfirm() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TabWizConfirm(CalnotiaHead head, String name,
                         String type) {
    }

    private void jbInit() throws Exception {
    }

    public void openCB(JButton btn, CalnotiaHead head,
                       String name, String type, String serverName) {
        clpHead = head;

        btn.setEnabled(clpHead.isOnline());


    }

    public boolean applyBeforeCB() {
        return true;
    }

    public void applyCB() {
        // Locale.CHINA keeps GB2312, Locale.JAPAN switches to SJIS, and any other default locale
        // gets ASCII. The result goes both to the head and to the all/charset property.
        String charset = "GB2312";
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            clpHead.LOG(8,"Locale.JAPAN");
            charset = "SJIS";
        } else if (Locale.getDefault().equals(Locale.CHINA)){
            clpHead.LOG(8,"Locale.CHINA");
        } else {
            charset = "ASCII";
        }
        clpHead.setCharset(charset);
        clpHead.getCfgCluster().setProperty("all/charset", charset);

        clpHead.getCfgCluster().createCluster("cluster", "windows", "LITE");

        clpHead.getCfgCluster().createGroup("group");

    }

    public boolean closeCB() {
        return true;
    }

    public String[] getTarget() {
        return null;
    }
}
