/*
 * A background thread re-applies a wait cursor to one window every 500 ms until it is interrupted.
 * On interrupt it restores the default cursor and drops its references. Callers start it before
 * slow work and interrupt it afterwards.
 */
package calnotia;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

/**
 * The WinWaitCursor
 */
public class WinWaitCursor extends Thread  {
  private Window win    = null;
  private Cursor csr    = new Cursor(Cursor.WAIT_CURSOR);

  public WinWaitCursor(Frame parent) {
    win = parent;
  }
  public WinWaitCursor(Dialog parent) {
    win = parent;
  }

  public void run() {
    try {
      while (!isInterrupted()) {
        win.setCursor(csr);
        sleep(500);
      }
    } catch (InterruptedException ee) {
    } finally {
      win.setCursor(Cursor.getDefaultCursor());
      csr = null;
      win = null;
    }
  }

}
