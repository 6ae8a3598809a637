/*
 * An alert window that hands its owner, title and message unchanged to ZeroGMessageDialog.
 */
package unnamed;

import java.awt.Frame;

/**
 * An alert; see ZeroGMessageDialog.
 */
public class AlertDialog extends ZeroGMessageDialog {
    public AlertDialog(Frame owner, String title, String message) {
        super(owner, title, message);
    }
}
