/*
 * Runs a MainClassScanner off the calling thread and then hides the wait dialog it was given.
 */
package unnamed;

import java.awt.Dialog;

public class MainClassScanThread extends Thread {
    public MainClassScanner scanner;
    public Dialog dialog;
    public boolean collect;
    /**
     * Set true once the scan returns; LauncherCreator reads it to skip showing the dialog.
     */
    public boolean finished = false;
    
    public MainClassScanThread(MainClassScanner scanner, Dialog dialog, boolean collect) {
        this.scanner = scanner;
        this.dialog = dialog;
        this.collect = collect;
    }
    
    public void run() {
        this.finished = false;
        Thread.yield();
        this.scanner.scan(this.collect);
        this.finished = true;
        try {
            // A short pause after the scan, before any attempt to hide the dialog.
            Thread.sleep(100L);
        }
        catch (InterruptedException e) {
            // interruption is ignored
        }
        // keep hiding the dialog until it is really gone
        while (this.dialog.isVisible()) {
            this.dialog.setVisible(false);
            // Stops once the dialog reports hidden; otherwise the loop tries again every 100 ms.
            if (!this.dialog.isVisible()) break;
            try {
                Thread.sleep(100L);
                continue;
            }
            catch (InterruptedException e) {
                // interruption is ignored
            }
        }
    }
}
