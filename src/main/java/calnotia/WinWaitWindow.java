package calnotia;

import javax.swing.JFrame;

/**
 * The WinWaitWindow
 */
public class WinWaitWindow extends Thread {
    private CalnotiaHead clpHead = null;
    private JFrame frame = null;
    private CalnotiaLoadWindow lw = null;

    public WinWaitWindow(CalnotiaHead clphead, JFrame parent) {
        clpHead = clphead;
        frame = parent;
        try {
            // On failure lw stays null and run or updateMessage will then throw
            // NullPointerException.
            lw = new CalnotiaLoadWindow(clpHead, frame);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {
        try {
            // Repaints every 500 ms so the load window stays drawn while the caller's thread is
            // busy; shown modeless, since a modal show would block this loop until disposal.
            lw.setModal(false);
            lw.show();
            while (!isInterrupted()) {
                lw.repaint();
                sleep(500);
            }
        } catch (InterruptedException ee) {
        } finally {
            // Disposal happens whether the loop ended by interrupt flag or by an interrupted
            // sleep.
            lw.dispose();

            frame = null;
            clpHead = null;
            lw = null;
        }
    }

    public void updateMessage(String msg) {
        lw.updateMessage(msg);
        try {
          // The one-second pause runs on the caller's thread, giving the message time to be seen.
          sleep(1000);
        } catch (InterruptedException ee) {
          //interruptしてもループ中でないので次のwaitは無視される
        }
    }
}
